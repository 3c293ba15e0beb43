// Stand-in for Windchill's Workable: an object that can be checked out.
package wt.vc.wip;

import wt.fc.Persistable;

public interface Workable extends Persistable {
}
