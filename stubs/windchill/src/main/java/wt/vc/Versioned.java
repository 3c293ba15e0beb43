// Stand-in for Windchill's Versioned: a version of a master, on its own branch.
package wt.vc;

import wt.fc.Persistable;

public interface Versioned extends Persistable, Iterated {

	Mastered getMaster();

	VersionIdentifier getVersionIdentifier();

	long getBranchIdentifier();
}
