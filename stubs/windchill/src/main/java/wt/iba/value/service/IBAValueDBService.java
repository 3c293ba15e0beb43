// Stand-in for Windchill's IBAValueDBService: keeps the IBA values of each stored holder in memory, per JVM.
package wt.iba.value.service;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.iba.constraint.IBAConstraintException;
import wt.iba.value.AttributeContainer;
import wt.iba.value.DefaultAttributeContainer;
import wt.iba.value.IBAHolder;
import wt.iba.value.litevalue.AbstractValueView;
import wt.util.WTException;

public class IBAValueDBService implements IBAValueDBServiceInterface {

	private static final Map<Long, AbstractValueView[]> stored = new ConcurrentHashMap<>();

	public static IBAValueDBService newIBAValueDBService() {
		return new IBAValueDBService();
	}

	/** Stores the holder's values; the holder gets (and the call returns) a new container of them. */
	@Override
	public AttributeContainer updateAttributeContainer(IBAHolder holder, Object context, Locale locale, Object measurementSystem) throws WTException {
		if (!(holder instanceof Persistable) || PersistenceHelper.getObjectIdentifier((Persistable) holder) == null) {
			throw new WTException("The IBA holder is not stored");
		}
		if (!(holder.getAttributeContainer() instanceof DefaultAttributeContainer)) {
			throw new WTException("The IBA holder has no container");
		}
		AbstractValueView[] values = ((DefaultAttributeContainer) holder.getAttributeContainer()).getAttributeValues();
		stored.put(PersistenceHelper.getObjectIdentifier((Persistable) holder).getId(), values);
		holder.setAttributeContainer(containerOf(values));
		return holder.getAttributeContainer();
	}

	/** A new container of the holder's stored values (empty when none are stored). */
	static DefaultAttributeContainer storedContainer(IBAHolder holder) throws IBAConstraintException {
		AbstractValueView[] values = null;
		if (holder instanceof Persistable && PersistenceHelper.getObjectIdentifier((Persistable) holder) != null) {
			values = stored.get(PersistenceHelper.getObjectIdentifier((Persistable) holder).getId());
		}
		return containerOf(values == null ? new AbstractValueView[0] : values);
	}

	private static DefaultAttributeContainer containerOf(AbstractValueView[] values) throws IBAConstraintException {
		DefaultAttributeContainer container = new DefaultAttributeContainer();
		for (AbstractValueView value : values) {
			container.addAttributeValue(value);
		}
		return container;
	}
}
