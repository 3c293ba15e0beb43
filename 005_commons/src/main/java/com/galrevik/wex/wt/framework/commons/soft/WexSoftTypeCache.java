package com.galrevik.wex.wt.framework.commons.soft;

import com.ptc.core.meta.type.mgmt.common.TypeDefinitionDefaultView;
import com.ptc.core.meta.type.mgmt.server.impl.TypeDefinitionObjectsFactory;
import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import java.util.HashMap;

import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.part.WTPart;
import wt.query.QuerySpec;
import wt.query.SearchCondition;
import wt.type.Typed;
import wt.util.WTException;

/**
 * A cache object that enables fast and permissionless method to get
 * WexSoftType objects from Windchill Objects or just soft type string
 * 
 */
public class WexSoftTypeCache extends WexCachedData implements IWexSoftTypeCache {

	/**
	 * getWexSoftType map by branchId
	 */
	protected HashMap<Long, WexSoftType> data = new HashMap<Long, WexSoftType>();

	/**
	 * helper to get a branchid from a name
	 */
	protected HashMap<String, Long> nameToBranchIdMap = new HashMap<String, Long>();

	/**
	 * Shared instance. The public lookup methods and reload are synchronized on it, so a reload
	 * never runs while a lookup reads the maps.
	 */
	public static IWexSoftTypeCache instance = new WexSoftTypeCache();

	/**
	 * clear the cache and init a new empty map
	 */
	@Override
	protected void reset() {

		super.reset();
		data = new HashMap<Long, WexSoftType>();
	}

	/**
	 * Gets a WexSoftType from a 'typed' object
	 *
	 * @param thisTyped
	 *            the typed object
	 * @return the corresponding WexSoftType
	 */
	@Override
	public synchronized WexSoftType getWexSoftType(Typed thisTyped) throws WTException {

		// checkReload may call reload, which is synchronized on the same object; Java monitors are
		// reentrant, so this nested call does not block.
		checkReload();
		Long branchId = this.getLongBranchId(thisTyped);
		WexSoftType wexSoftType = getWexSoftType(branchId);
		if (thisTyped instanceof WTPart && wexSoftType != null) {
			// return a cloned version so the cached entry is left untouched
			wexSoftType = wexSoftType.clone();
			// Parts of the same soft type share one cached entry, so the End Item icon and name
			// are applied per call on the clone only.
			if (((WTPart) thisTyped).isEndItem()) {
				wexSoftType.setIcon("netmarkets/images/prod.gif");
				wexSoftType.setDisplayName("End Item");
			}
		}
		return wexSoftType;
	}

	/**
	 * Gets a WexSoftType from a a partial soft Type name.
	 *
	 * @param softName
	 *            can be: com.wincom.test.TestClass or TestClass or
	 *            WCTYPE|com.wincom.test.TestClass
	 * @return the corresponding WexSoftType
	 * @throws WTException
	 */
	@Override
	public synchronized WexSoftType getWexSoftType(String softName) throws WTException {

		checkReload();
		Long branchId = this.getLongBranchId(softName);
		return getWexSoftType(branchId);
	}

	/**
	 * Gets a WexSoftType from a a branchId
	 *
	 * @param branchId
	 *            the Branchid
	 * @return the corresponding WexSoftType
	 * @throws WTException
	 */
	private WexSoftType getWexSoftType(Long branchId) throws WTException {

		if (branchId == null) {
			return null;
		}
		WexSoftType wexSoftType = data.get(branchId);
		if (wexSoftType == null) {
			return null;
		}
		return wexSoftType;
	}

	/**
	 * Gets the BranchId of a SoftType from an objectName
	 *
	 * @param softName
	 *            the soft type name
	 * @return the branch id, zero if none
	 */
	private Long getLongBranchId(String softName) {

		checkReload();
		// return the zero id where no soft type is involved
		if (softName == null || softName.isEmpty()) {
			return new Long(0);

		}

		// Accepts any of the four key forms registered in reload; an unknown name gives 0, the
		// same id used when no soft type is involved.
		long branchId = nameToBranchIdMap.getOrDefault(softName, 0L);

		return new Long(branchId);
	}

	/**
	 * Gets the BranchId of a SoftType from a 'typed' object
	 *
	 * @param thisTyped
	 *            the typed object
	 * @return the branch id, zero if none
	 */
	private Long getLongBranchId(Typed thisTyped) {

		checkReload();
		// return the zero id where no soft type is involved
		if (thisTyped == null || thisTyped.getTypeDefinitionReference() == null) {
			return new Long(0);
		}

		long branchId = thisTyped.getTypeDefinitionReference().getKey().getBranchId();

		return new Long(branchId);
	}

	/**
	 * Reloads SoftType data
	 */
	@Override
	public synchronized void reload() {

		// super.reload calls the overriding reset, so data is emptied and lastReload stamped
		// before the query runs; lookups during the rest of the reload see only the entries added
		// so far.
		super.reload();
		try {
			QuerySpec queryspec = new QuerySpec(WTTypeDefinition.class);

			// Only latest iterations are read, so each type branch is loaded at most once per
			// reload.
			SearchCondition latestSearchCondition = new SearchCondition(WTTypeDefinition.class, "iterationInfo.latest",
					"TRUE");
			queryspec.appendWhere(latestSearchCondition);

			QueryResult searchresults = PersistenceHelper.manager.find(queryspec);
			while (searchresults.hasMoreElements()) {
				WTTypeDefinition thisWTTypeDefinition = (WTTypeDefinition) searchresults.nextElement();
				if (thisWTTypeDefinition.isDeleted()) {
					continue;
				}
				Long branchid = thisWTTypeDefinition.getBranchIdentifier();
				TypeDefinitionDefaultView typedefinitiondefaultview = TypeDefinitionObjectsFactory
						.newTypeDefinitionDefaultView(thisWTTypeDefinition);
				String realtype = "WCTYPE|" + typedefinitiondefaultview.getExtHid();
				WexSoftType wexSoftType = new WexSoftType();
				wexSoftType.setIcon(typedefinitiondefaultview.getIcon());
				wexSoftType.setRealName(realtype);
				wexSoftType.setFullName(thisWTTypeDefinition.getName());
				wexSoftType.setDisplayName(thisWTTypeDefinition.getDisplayNameKey());
				data.put(branchid, wexSoftType);
				nameToBranchIdMap.put(realtype, branchid);
				nameToBranchIdMap.put(wexSoftType.getFullName(), branchid);
				// With an ext hid of com.wincom.test.TestClass, the keys are
				// WCTYPE|com.wincom.test.TestClass, the full name, com.wincom.test.TestClass and
				// TestClass. When two types share a short name, the one loaded last wins.
				String shortType = realtype.substring(realtype.lastIndexOf('|') + 1);
				nameToBranchIdMap.put(shortType, branchid);
				// also cache the name after the last '.'
				String veryShortType = realtype.substring(realtype.lastIndexOf('.') + 1);
				nameToBranchIdMap.put(veryShortType, branchid);

			}
		} catch (Exception e) {
			System.out.println("Wex error cannot load soft cache please report to support@plugin-vendor.example: " + e);
			// Resetting to -1 makes the next lookup retry the reload at once instead of waiting
			// five minutes.
			lastReload = -1;
		}
	}

}
