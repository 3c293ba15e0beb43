/*
 * Checks which attributes an otherwise empty ConfigIBAHandler subclass offers as a value set for
 * WTPart. Keys are internal names and values are display names. A WTPart type and a Bolt subtype
 * are stored with a mix of string, float, blank-named, blank-labelled and non-IBA attributes. Each
 * getValueSet overload is then compared by the order of its keys.
 */
package com.galrevik.wex.config.auxs.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ptc.core.lwc.common.view.AttributeDefinitionReadView;
import com.ptc.core.lwc.server.LWCIBAAttDefinition;
import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

import wt.fc.PersistenceHelper;
import wt.iba.definition.litedefinition.FloatDefView;
import wt.iba.definition.litedefinition.StringDefView;
import wt.part.WTPart;

class ConfigIBAHandlerTest {

	static class PartIBAHandler extends ConfigIBAHandler {
	}

	/**
	 * Builds an IBA attribute with a string definition; the name becomes the value-set key and
	 * displayName its value and sort key.
	 */
	private static AttributeDefinitionReadView iba(String name, String displayName) {
		return new AttributeDefinitionReadView(name, LWCIBAAttDefinition.class.getName(), new StringDefView("acme." + name, displayName));
	}

	@Test
	void valueSetsOfTheTypeAndItsSubtypesInDisplayNameOrder() throws Exception {
		WTTypeDefinition part = WTTypeDefinition.newWTTypeDefinition(null, WTPart.class.getName());
		part.addAttribute(iba("coating", "Zinc coat"));
		part.addAttribute(new AttributeDefinitionReadView("mass", LWCIBAAttDefinition.class.getName(), new FloatDefView("acme.mass", "Mass")));
		// A blank internal name here and a blank display name on the next line are both missing
		// from every expected key list.
		part.addAttribute(iba(" ", "Blank name"));
		part.addAttribute(iba("hidden", " "));
		// A flexible attribute with no definition view, expected never to appear.
		part.addAttribute(new AttributeDefinitionReadView("number", "com.ptc.core.lwc.server.LWCFlexAttDefinition", null));
		WTTypeDefinition bolt = WTTypeDefinition.newWTTypeDefinition(WTPart.class.getName(), "com.acme.Bolt");
		bolt.addAttribute(iba("thread", "Acme thread"));
		PersistenceHelper.manager.save(part);
		PersistenceHelper.manager.save(bolt);
		PartIBAHandler handler = new PartIBAHandler();

		// Sorted by display name, so Mass comes before Zinc coat although coating was added first.
		assertEquals(List.of("mass", "coating"), keys(handler.getValueSet(WTPart.class, Locale.ENGLISH, false)));
		assertEquals(List.of("", "mass", "coating"), keys(handler.getValueSet(WTPart.class, Locale.ENGLISH, true)));
		// The fourth argument pulls in the Bolt subtype, and Acme thread then sorts ahead of Mass.
		Map<String, String> all = handler.getValueSet(WTPart.class, Locale.ENGLISH, true, true);
		assertEquals(List.of("", "thread", "mass", "coating"), keys(all));
		assertEquals("Acme thread", all.get("thread"));

		List<String> fromView = keys(handler.getValueSet(WTPart.class, Locale.ENGLISH));
		assertEquals(List.of("mass", "coating"), fromView.subList(fromView.indexOf("mass"), fromView.indexOf("coating") + 1));
		assertFalse(fromView.contains("number") || fromView.contains("thread"));
	}

	private static List<String> keys(Map<String, String> map) {
		return new ArrayList<>(map.keySet());
	}
}
