// Stand-in for Windchill's Workable: an object that can be checked out.
package wt.vc.wip;

public interface Workable {
}
