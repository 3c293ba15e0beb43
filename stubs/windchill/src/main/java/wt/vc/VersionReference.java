// Stand-in for Windchill's VersionReference: a version by its branch, giving the branch's latest stored iteration.
package wt.vc;

import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.fc.WTReference;

public class VersionReference implements WTReference {

	private final Versioned version;
	private final Key key;

	private VersionReference(Versioned version) {
		this.version = version;
		key = new Key(version.getBranchIdentifier());
	}

	public static VersionReference newVersionReference(Versioned version) {
		return new VersionReference(version);
	}

	@Override
	public Persistable getObject() {
		for (Versioned v : PersistenceHelper.manager.all(Versioned.class)) {
			if (v.getBranchIdentifier() == key.branchId && v.getIterationInfo().isLatest()) {
				return v;
			}
		}
		return version;
	}

	public Key getKey() {
		return key;
	}

	public static class Key {

		private final long branchId;

		Key(long branchId) {
			this.branchId = branchId;
		}

		public long getBranchId() {
			return branchId;
		}
	}
}
