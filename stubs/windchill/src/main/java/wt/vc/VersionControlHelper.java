// Stand-in for Windchill's VersionControlHelper: the versions of a master, from the in-memory store.
package wt.vc;

import java.util.ArrayList;
import java.util.List;

import wt.enterprise.RevisionControlled;
import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.util.WTException;

public class VersionControlHelper {

	public static final VersionControlHelper service = new VersionControlHelper();

	/** The latest iteration of each version of the master, latest version first. */
	public QueryResult allVersionsOf(Mastered master) throws WTException {
		List<Versioned> versions = new ArrayList<>();
		for (Versioned v : PersistenceHelper.manager.all(Versioned.class)) {
			if (v.getMaster() == master && v.getIterationInfo().isLatest()) {
				versions.add(v);
			}
		}
		versions.sort((a, b) -> a.getVersionIdentifier().getSeries().equals(b.getVersionIdentifier().getSeries()) ? 0
				: greater(a, b) ? -1 : 1);
		return new QueryResult(versions);
	}

	private static boolean greater(Versioned a, Versioned b) {
		try {
			return a.getVersionIdentifier().getSeries().greaterThan(b.getVersionIdentifier().getSeries());
		} catch (VersionControlException e) {
			return false;
		}
	}

	/** A new version of the same master (the next series value), on its own branch; not yet stored. */
	public Versioned newVersion(Versioned version) throws WTException {
		return ((RevisionControlled) version).copy(true);
	}
}
