// Stand-in for Windchill's ObjectReference: a reference to a stored object by its identifier.
package wt.fc;

public class ObjectReference implements WTReference {

	private final Persistable object;

	protected ObjectReference(Persistable object) {
		this.object = object;
	}

	public static ObjectReference newObjectReference(Persistable object) {
		return new ObjectReference(object);
	}

	@Override
	public Persistable getObject() {
		return object;
	}

	public ObjectIdentifier getKey() {
		return object.getPersistInfo().getObjectIdentifier();
	}
}
