// Stand-in for Windchill's PersistInfo: the identifier the store gave an object.
package wt.fc;

public class PersistInfo {

	ObjectIdentifier objectIdentifier;

	public ObjectIdentifier getObjectIdentifier() {
		return objectIdentifier;
	}
}
