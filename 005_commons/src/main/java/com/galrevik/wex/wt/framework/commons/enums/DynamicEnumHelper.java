/*
 * Resets the dynamic enumeration definition cache, calls its non-public flushAll, then flushes the
 * descriptor cache, in that fixed order, through one shared instance.
 */
package com.galrevik.wex.wt.framework.commons.enums;

import com.ptc.core.lwc.server.cache.DynamicEnumerationDefinitionCache;
import com.ptc.core.meta.descriptor.common.impl.DescriptorCache;

import java.lang.reflect.Method;

public class DynamicEnumHelper {
	
	//singleton instance
	public static DynamicEnumHelper instance = new DynamicEnumHelper();
	
	/**
	 * Any failure propagates at once, so the later steps are skipped.
	 */
	public void resetAllEnums() throws Exception {
		DynamicEnumerationDefinitionCache cache
			= new DynamicEnumerationDefinitionCache();
		cache.reset();
		Class<?> enumCacheClass = cache.getClass();

		//flushAll is not public, so it is called reflectively
		Method method = enumCacheClass.getDeclaredMethod("flushAll");
		// Without this, invoke throws IllegalAccessException on the non-public method.
		method.setAccessible(true);
		method.invoke(cache);

		DescriptorCache.flush();
	}
}
