// Stand-in for Windchill's WTReference: a reference to a stored object.
package wt.fc;

public interface WTReference {

	Persistable getObject();
}
