// Stand-in for Windchill's ReferenceFactory: "OR:<class>:<id>" strings for stored objects and back.
package wt.fc;

import wt.util.WTException;

public class ReferenceFactory {

	public String getReferenceString(Persistable object) throws WTException {
		ObjectIdentifier oid = PersistenceHelper.getObjectIdentifier(object);
		if (oid == null) {
			throw new WTException("Object is not persistent");
		}
		return "OR:" + oid.getClassname() + ":" + oid.getId();
	}

	public WTReference getReference(String reference) throws WTException {
		String[] parts = reference.split(":");
		try {
			Persistable object = PersistenceHelper.manager.get(Long.parseLong(parts[parts.length - 1]));
			if (object == null || parts.length != 3 || !parts[1].equals(object.getClass().getName())) {
				throw new WTException("No object for " + reference);
			}
			return ObjectReference.newObjectReference(object);
		} catch (NumberFormatException e) {
			throw new WTException("Invalid reference " + reference);
		}
	}
}
