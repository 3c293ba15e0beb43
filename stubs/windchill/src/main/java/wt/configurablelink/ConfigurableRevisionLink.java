// Stand-in for Windchill's ConfigurableRevisionLink: a stored, typed link from a version, held by its branch, to a master.
package wt.configurablelink;

import wt.fc.BinaryLink;
import wt.fc.ObjectReference;
import wt.fc.Persistable;
import wt.fc.WTObject;
import wt.type.TypeDefinitionReference;
import wt.type.Typed;
import wt.vc.Mastered;
import wt.vc.VersionReference;
import wt.vc.Versioned;

public class ConfigurableRevisionLink extends WTObject implements BinaryLink, Typed {

	private final VersionReference roleAObjectRef;
	private final ObjectReference roleBObjectRef;
	private TypeDefinitionReference typeDefinitionReference;

	private ConfigurableRevisionLink(Versioned roleA, Mastered roleB, TypeDefinitionReference type) {
		roleAObjectRef = VersionReference.newVersionReference(roleA);
		roleBObjectRef = ObjectReference.newObjectReference(roleB);
		typeDefinitionReference = type;
	}

	public static ConfigurableRevisionLink newConfigurableRevisionLink(Versioned roleA, Mastered roleB, TypeDefinitionReference type) {
		return new ConfigurableRevisionLink(roleA, roleB, type);
	}

	public VersionReference getRoleAObjectRef() {
		return roleAObjectRef;
	}

	public ObjectReference getRoleBObjectRef() {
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
