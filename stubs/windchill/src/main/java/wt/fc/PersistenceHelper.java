// Stand-in for Windchill's PersistenceHelper: reaches the in-memory store.
package wt.fc;

public class PersistenceHelper {

	public static final PersistenceManager manager = new PersistenceManager();

	public static ObjectIdentifier getObjectIdentifier(Persistable object) {
		return object == null ? null : object.getPersistInfo().getObjectIdentifier();
	}
}
