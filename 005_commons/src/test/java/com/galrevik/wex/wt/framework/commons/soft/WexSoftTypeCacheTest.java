/*
 * Saves a live and a deleted soft type under WTPart and reloads the shared WexSoftTypeCache. It
 * then checks lookups by a typed part and by the full, internal and short names, and that a
 * deleted type can be neither set nor found. It also checks that an end-item part reports the
 * end-item name and icon without altering the cached entry.
 */
package com.galrevik.wex.wt.framework.commons.soft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import java.util.List;

import org.junit.jupiter.api.Test;

import wt.fc.PersistenceHelper;
import wt.part.WTPart;

class WexSoftTypeCacheTest {

	@Test
	void looksUpByTypedObjectAndEachNameFormAndShowsEndItemsOnACopy() throws Exception {
		WTTypeDefinition widget = WTTypeDefinition.newWTTypeDefinition("wt.part.WTPart", "com.acme.SoftWidget");
		widget.setDisplayNameKey("Soft widget");
		widget.setIcon("widget.gif");
		WTTypeDefinition gone = WTTypeDefinition.newWTTypeDefinition("wt.part.WTPart", "com.acme.GoneWidget");
		gone.setDeleted(true);
		PersistenceHelper.manager.save(widget);
		PersistenceHelper.manager.save(gone);
		WexSoftTypeCache cache = (WexSoftTypeCache) WexSoftTypeCache.instance;
		// The reload comes after the saves so that the cache reads both definitions.
		cache.reload();

		WTPart part = WTPart.newWTPart("SOFT-1", "widget");
		WexSimpleSoftTypeHelper.setSoftType(part, "com.acme.SoftWidget");
		assertEquals(widget.getBranchIdentifier(), part.getTypeDefinitionReference().getKey().getBranchId());
		assertThrows(Exception.class, () -> WexSimpleSoftTypeHelper.setSoftType(part, "WCTYPE|wt.part.WTPart|com.acme.GoneWidget"));

		WexSoftType byPart = cache.getWexSoftType(part);
		assertEquals(List.of("Soft widget", "widget.gif", "com.acme.SoftWidget"), List.of(byPart.getDisplayName(), byPart.getIcon(), byPart.getFullName()));
		// Each form, down to the short name SoftWidget, resolves to the same WCTYPE real name, and
		// the looked-up name serves as the assertion message.
		for (String name : List.of("WCTYPE|wt.part.WTPart|com.acme.SoftWidget", "com.acme.SoftWidget", "SoftWidget")) {
			assertEquals("WCTYPE|wt.part.WTPart|com.acme.SoftWidget", cache.getWexSoftType(name).getRealName(), name);
		}
		assertNull(cache.getWexSoftType("GoneWidget"));

		part.getMaster().setEndItem(true);
		WexSoftType endItem = cache.getWexSoftType(part);
		assertEquals(List.of("End Item", "netmarkets/images/prod.gif"), List.of(endItem.getDisplayName(), endItem.getIcon()));
		// A lookup by name after the end-item lookup still gives the widget's own name and icon,
		// so the end-item values were applied to a copy.
		WexSoftType cached = cache.getWexSoftType("SoftWidget");
		assertEquals(List.of("Soft widget", "widget.gif"), List.of(cached.getDisplayName(), cached.getIcon()));
	}
}
