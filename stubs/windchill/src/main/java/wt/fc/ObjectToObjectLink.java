// Stand-in for Windchill's ObjectToObjectLink: a link whose roles are object references.
package wt.fc;

public abstract class ObjectToObjectLink extends WTObject implements BinaryLink {

	private ObjectReference roleAObjectRef;
	private ObjectReference roleBObjectRef;

	protected ObjectToObjectLink(Persistable roleA, Persistable roleB) {
		roleAObjectRef = ObjectReference.newObjectReference(roleA);
		roleBObjectRef = ObjectReference.newObjectReference(roleB);
	}

	public ObjectReference getRoleAObjectRef() {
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
}
