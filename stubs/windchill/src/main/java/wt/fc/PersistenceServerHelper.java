// Stand-in for Windchill's PersistenceServerHelper: locking has nothing to do in memory.
package wt.fc;

public class PersistenceServerHelper {

	public static final PersistenceServerHelper manager = new PersistenceServerHelper();

	public void lock(Persistable object, boolean wait) {
	}
}
