// Stand-in for Windchill's WTObject: the base of the stored objects.
package wt.fc;

public abstract class WTObject implements Persistable, Cloneable {

	private PersistInfo persistInfo = new PersistInfo();

	@Override
	public PersistInfo getPersistInfo() {
		return persistInfo;
	}

	/** A copy of the object that the store has not seen yet. */
	protected WTObject duplicate() {
		try {
			WTObject copy = (WTObject) super.clone();
			copy.persistInfo = new PersistInfo();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
