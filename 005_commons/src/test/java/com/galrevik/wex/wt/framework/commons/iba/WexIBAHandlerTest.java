/*
 * Checks WexIBAHandler on a part of a soft type that carries one IBA of each kind: string,
 * boolean, float, integer, timestamp, URL, unit and ratio. Values are created with the different
 * create modes, stored with updateIbaHolder and read back through a fresh handler. The part's
 * attribute container is cleared before the new handler is made, so that handler shows only what
 * was stored.
 */
package com.galrevik.wex.wt.framework.commons.iba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrevik.wex.wt.framework.commons.iba.WexIBAHandler.IBACreateMode;
import com.galrevik.wex.wt.framework.commons.soft.WexSimpleSoftTypeHelper;
import com.ptc.core.lwc.common.view.AttributeDefinitionReadView;
import com.ptc.core.lwc.server.LWCIBAAttDefinition;
import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wt.fc.PersistenceHelper;
import wt.iba.definition.litedefinition.*;
import wt.part.WTPart;

class WexIBAHandlerTest {

	private static final String TYPE = "WCTYPE|wt.part.WTPart|com.acme.IbaSensor";

	@BeforeAll
	static void registerType() throws Exception {
		// Registers the com.acme.IbaSensor subtype of WTPart; each attribute's internal name is
		// its display name in lower case, such as length for Length.
		WTTypeDefinition type = WTTypeDefinition.newWTTypeDefinition("wt.part.WTPart", "com.acme.IbaSensor");
		AttributeDefDefaultView[] defs = { new StringDefView("acme.Label", "Label"), new BooleanDefView("acme.Flag", "Flag"),
				new FloatDefView("acme.Length", "Length"), new IntegerDefView("acme.Count", "Count"),
				new TimestampDefView("acme.Made", "Made"), new URLDefView("acme.Site", "Site"), new UnitDefView("acme.Mass", "Mass"),
				new RatioDefView("acme.Share", "Share") };
		for (AttributeDefDefaultView def : defs) {
			type.addAttribute(new AttributeDefinitionReadView(def.getDisplayName().toLowerCase(), LWCIBAAttDefinition.class.getName(), def));
		}
		PersistenceHelper.manager.save(type);
	}

	private static WTPart sensor(String number) throws Exception {
		WTPart part = WTPart.newWTPart(number, "sensor");
		WexSimpleSoftTypeHelper.setSoftType(part, TYPE);
		PersistenceHelper.manager.save(part);
		return part;
	}

	@Test
	void storedValuesOfEachKindReadBackThroughANewHandler() throws Exception {
		WTPart part = sensor("IBA-1");
		WexIBAHandler handler = WexIBAHandler.newWComIBAHandler(part);
		// A new part has all eight attributes unset.
		assertEquals(8, handler.getNotSetIbas().size());
		handler.createValues(Map.of("label", List.of("L1"), "flag", List.of("true"), "length", List.of("12.345"), "count", List.of("7"),
				"made", List.of("2024-05-06 07:08:09.0"), "site", List.of("http://acme.example")), IBACreateMode.CREATE_ONLY);
		// The unit value is given with 3 here and reads back with three decimals.
		handler.createValue("mass", "2.5", IBACreateMode.CREATE_ONLY, null, 3, null, null);
		handler.createValue("share", "0.25", IBACreateMode.CREATE_ONLY);
		handler.updateIbaHolder();

		// Drops the cached attributes so the next handler reads the stored values.
		part.setAttributeContainer(null);
		WexIBAHandler read = WexIBAHandler.newWComIBAHandler(part);
		// Stored strings come back formatted: 12.345 as 12.35, 2.5 as 2.500 and the ratio 0.25 as
		// 25/100.
		assertEquals(Map.of("label", List.of("L1"), "flag", List.of("true"), "length", List.of("12.35"), "count", List.of("7"),
				"made", List.of("2024-05-06 07:08:09.0"), "site", List.of("http://acme.example"), "mass", List.of("2.500"),
				"share", List.of("25/100")), read.getValuesAsStringMap());
		assertEquals("12.35", read.getFirstValueAsString("length"));
		assertTrue(read.getNotSetIbas().isEmpty());
	}

	@Test
	void createModesRefuseReplaceOrAppend() throws Exception {
		WTPart part = sensor("IBA-2");
		WexIBAHandler handler = WexIBAHandler.newWComIBAHandler(part);
		handler.createValue("label", "a", IBACreateMode.CREATE_ONLY);
		// CREATE_ONLY refuses when label already has a value, and UPDATE_ONLY refuses when count
		// has none.
		assertThrows(Exception.class, () -> handler.createValue("label", "b", IBACreateMode.CREATE_ONLY));
		assertThrows(Exception.class, () -> handler.createValue("count", "1", IBACreateMode.UPDATE_ONLY));
		// UPDATE_ONLY replaces a with c, and the two append modes then add d and e.
		handler.createValue("label", "c", IBACreateMode.UPDATE_ONLY);
		handler.createValue("label", "d", IBACreateMode.CREATE_OR_APPEND);
		handler.createValue("label", "e", IBACreateMode.APPEND_ONLY);
		assertEquals(List.of("c", "d", "e"), handler.getValuesAsString("label"));
		// CREATE_OR_UPDATE replaces all three values with the given list.
		handler.createValues("label", List.of("f", "g"), IBACreateMode.CREATE_OR_UPDATE);
		assertEquals(List.of("f", "g"), handler.getValuesAsString("label"));
		// An unknown name, an empty list and a non-numeric integer are each refused.
		assertThrows(Exception.class, () -> handler.createValue("unknown", "x", IBACreateMode.CREATE_OR_APPEND));
		assertThrows(Exception.class, () -> handler.createValues("label", List.of(), IBACreateMode.CREATE_OR_APPEND));
		assertThrows(Exception.class, () -> handler.createValue("count", "seven", IBACreateMode.CREATE_OR_APPEND));

		handler.deleteIba("label");
		assertNull(handler.getValues("label"));
		// Deleting an attribute that is already gone is accepted.
		handler.deleteIba("label");
		assertTrue(handler.getNotSetIbas().contains("label"));

		handler.createValue("count", "3", IBACreateMode.CREATE_ONLY);
		part.setAttributeContainer(null);
		// count was only set on the handler and never saved with updateIbaHolder, so the reloaded
		// part has no set attributes.
		assertTrue(WexIBAHandler.newWComIBAHandler(part).getSetIbas().isEmpty(), "not stored without updateIbaHolder");
	}
}
