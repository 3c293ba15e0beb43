package com.galrevik.wex.wt.framework.commons.soft;

/**
 * A generic cache helper
 * with timeout management
 * used by WexSoftTypeCache
 * 
 */
public class WexCachedData {

	/**
	 * The last reload time of our cache
	 */
	protected long lastReload = -1;

	/**
	 * reset cache data here! like data = new HashMap if a class defines some
	 * cache data
	 */
	protected void reset() {

		lastReload = System.currentTimeMillis();
	}

	/**
	 * Reloads the data and reset last Reload = now
	 */
	public void reload() {

		reset();
	}

	/**
	 * check if we need to reload data
	 */
	protected void checkReload() {

		long timenow = System.currentTimeMillis();
		int offsetmilliseconds = 300000;
		// lastReload starts at -1, so the first check always reloads; after that, data is
		// refreshed once more than 300000 ms (five minutes) have passed since the last reset.
		if (timenow > (offsetmilliseconds + lastReload)) {
			reload();
		}

	}

}
