// Stand-in for Windchill's ConfigurableRevisionLink: a stored, typed link between two versions, each held by its branch.
package wt.configurablelink;

import wt.fc.BinaryLink;
import wt.fc.Persistable;
import wt.fc.WTObject;
import wt.type.TypeDefinitionReference;
import wt.type.Typed;
import wt.vc.VersionReference;
import wt.vc.Versioned;

public class ConfigurableRevisionLink extends WTObject implements BinaryLink, Typed {

	private final VersionReference roleAObjectRef;
	private final VersionReference roleBObjectRef;
	private TypeDefinitionReference typeDefinitionReference;

	private ConfigurableRevisionLink(Versioned roleA, Versioned roleB, TypeDefinitionReference type) {
		roleAObjectRef = VersionReference.newVersionReference(roleA);
		roleBObjectRef = VersionReference.newVersionReference(roleB);
		typeDefinitionReference = type;
	}

	public static ConfigurableRevisionLink newConfigurableRevisionLink(Versioned roleA, Versioned roleB, TypeDefinitionReference type) {
		return new ConfigurableRevisionLink(roleA, roleB, type);
	}

	public VersionReference getRoleAObjectRef() {
		return roleAObjectRef;
	}

	public VersionReference getRoleBObjectRef() {
		return roleBObjectRef;
	}

	@Override
	public Persistable getRoleAObject() {
		return roleAObjectRef.getObject();
	}

	@Override
	public Persistable getRoleBObject() {
		return roleBObjectRef.getObject();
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
