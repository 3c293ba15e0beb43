// Stand-in for Windchill's ConfigurableLink: the stored link with its soft type that the describe and masters links share.
package wt.configurablelink;

import wt.fc.ObjectToObjectLink;
import wt.fc.Persistable;
import wt.type.TypeDefinitionReference;
import wt.type.Typed;

abstract class ConfigurableLink extends ObjectToObjectLink implements Typed {

	private TypeDefinitionReference typeDefinitionReference;

	ConfigurableLink(Persistable roleA, Persistable roleB, TypeDefinitionReference type) {
		super(roleA, roleB);
		typeDefinitionReference = type;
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
