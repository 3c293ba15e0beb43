/*
 * Checks that resetAllEnums empties both the dynamic enumeration definition cache and the
 * descriptor cache for entries the test put there.
 */
package com.galrevik.wex.wt.framework.commons.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ptc.core.lwc.server.cache.DynamicEnumerationDefinitionCache;
import com.ptc.core.meta.descriptor.common.impl.DescriptorCache;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class DynamicEnumHelperTest {

	@Test
	void resetAllEnumsClearsTheEnumerationAndDescriptorCaches() throws Exception {
		DynamicEnumerationDefinitionCache cache = new DynamicEnumerationDefinitionCache();
		cache.put("wexColors", List.of("red", "blue"));
		assertEquals(List.of("red", "blue"), cache.getValues("wexColors", Locale.FRENCH));
		// A second cache entry under the same key.
		DescriptorCache.put("wexColors", "descriptor");

		DynamicEnumHelper.instance.resetAllEnums();

		assertNull(cache.getValues("wexColors", Locale.FRENCH));
		// The entry is gone for another locale as well.
		assertNull(cache.getValues("wexColors", Locale.GERMAN));
		assertNull(DescriptorCache.get("wexColors"));
	}
}
