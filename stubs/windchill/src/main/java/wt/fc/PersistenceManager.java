// Stand-in for Windchill's PersistenceManager: keeps the stored objects in memory, per JVM.
package wt.fc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import wt.query.QuerySpec;
import wt.util.WTException;
import wt.vc.Mastered;
import wt.vc.Versioned;

public class PersistenceManager {

	private final AtomicLong sequence = new AtomicLong(1000);
	private final Map<Long, Persistable> store = new ConcurrentSkipListMap<>();

	/** Stores the object; a new one gets its identifier (and a version its master first). */
	public Persistable save(Persistable object) throws WTException {
		if (object instanceof Versioned && !isPersistent(((Versioned) object).getMaster())) {
			save(((Versioned) object).getMaster());
		}
		PersistInfo info = object.getPersistInfo();
		if (info.objectIdentifier == null) {
			info.objectIdentifier = new ObjectIdentifier(object.getClass().getName(), sequence.incrementAndGet());
		}
		store.put(info.objectIdentifier.getId(), object);
		return object;
	}

	/** Removes the object; a master goes with its versions. */
	public Persistable delete(Persistable object) throws WTException {
		if (object instanceof Mastered) {
			for (Persistable p : all(Versioned.class)) {
				if (((Versioned) p).getMaster() == object) {
					store.remove(p.getPersistInfo().getObjectIdentifier().getId());
				}
			}
		}
		if (isPersistent(object)) {
			store.remove(object.getPersistInfo().getObjectIdentifier().getId());
		}
		return object;
	}

	/** The stored objects of the spec's class (subclasses too) that meet its conditions. */
	public QueryResult find(QuerySpec spec) throws WTException {
		List<Persistable> found = new ArrayList<>();
		for (Object p : all(spec.getClassAt(0))) {
			if (spec.matches(p)) {
				found.add((Persistable) p);
			}
		}
		return new QueryResult(found);
	}

	/** The stored objects of a class, oldest first. */
	public <T> List<T> all(Class<T> klass) {
		List<T> result = new ArrayList<>();
		for (Persistable p : store.values()) {
			if (klass.isInstance(p)) {
				result.add(klass.cast(p));
			}
		}
		return result;
	}

	/** The stored object of an id, or null. */
	public Persistable get(long id) {
		return store.get(id);
	}

	public static boolean isPersistent(Persistable object) {
		return object != null && object.getPersistInfo().getObjectIdentifier() != null;
	}
}
