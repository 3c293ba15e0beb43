// Stand-in for Windchill's EPMWorkspaceHelper: which objects are new in the workspace (made there, not yet checked in to the store).
package wt.epm.workspaces;

import java.util.Collection;

import wt.fc.Persistable;
import wt.fc.PersistenceManager;
import wt.fc.collections.WTHashSet;
import wt.fc.collections.WTSet;
import wt.util.WTException;

public class EPMWorkspaceHelper {

	public static final EPMWorkspaceHelper manager = new EPMWorkspaceHelper();

	/** The given objects that the store has not saved yet. */
	public WTSet getNewObjects(Collection<?> objects) throws WTException {
		WTSet result = new WTHashSet();
		for (Object o : objects) {
			if (o instanceof Persistable && !PersistenceManager.isPersistent((Persistable) o)) {
				result.add(o);
			}
		}
		return result;
	}
}
