// Stand-in for Windchill's Mastered: the master (number and name) that the versions of an object share.
package wt.vc;

import wt.fc.Persistable;

public interface Mastered extends Persistable {

	String getNumber();

	String getName();
}
