// Stand-in for Windchill's CollectItem: what a navigation collects (the object on the other side of each link).
package wt.epm.navigator;

public enum CollectItem {
	OTHERSIDE
}
