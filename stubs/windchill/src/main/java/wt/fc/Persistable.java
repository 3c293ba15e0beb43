// Stand-in for Windchill's Persistable: an object the in-memory store can keep.
package wt.fc;

public interface Persistable {

	PersistInfo getPersistInfo();
}
