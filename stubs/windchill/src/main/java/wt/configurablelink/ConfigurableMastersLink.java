// Stand-in for Windchill's ConfigurableMastersLink: a stored, typed link between two masters.
package wt.configurablelink;

import wt.fc.ObjectToObjectLink;
import wt.type.TypeDefinitionReference;
import wt.type.Typed;
import wt.vc.Mastered;

public class ConfigurableMastersLink extends ObjectToObjectLink implements Typed {

	private TypeDefinitionReference typeDefinitionReference;

	private ConfigurableMastersLink(Mastered roleA, Mastered roleB, TypeDefinitionReference type) {
		super(roleA, roleB);
		typeDefinitionReference = type;
	}

	public static ConfigurableMastersLink newConfigurableMastersLink(Mastered roleA, Mastered roleB, TypeDefinitionReference type) {
		return new ConfigurableMastersLink(roleA, roleB, type);
	}

	@Override
	public TypeDefinitionReference getTypeDefinitionReference() {
		return typeDefinitionReference;
	}

	@Override
	public void setTypeDefinitionReference(TypeDefinitionReference reference) {
		typeDefinitionReference = reference;
	}
}
