// Stand-in for Windchill's ConfigurableDescribeLink: a stored, typed link from a role A object to a role B object.
package wt.configurablelink;

import wt.fc.ObjectToObjectLink;
import wt.fc.Persistable;
import wt.type.TypeDefinitionReference;
import wt.type.Typed;

public class ConfigurableDescribeLink extends ObjectToObjectLink implements Typed {

	private TypeDefinitionReference typeDefinitionReference;

	private ConfigurableDescribeLink(Persistable roleA, Persistable roleB, TypeDefinitionReference type) {
		super(roleA, roleB);
		typeDefinitionReference = type;
	}

	public static ConfigurableDescribeLink newConfigurableDescribeLink(Persistable roleA, Persistable roleB, TypeDefinitionReference type) {
		return new ConfigurableDescribeLink(roleA, roleB, type);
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
