/*
 * Checks WexCADHelper's answers about CAD documents and parts against build rules, reference links
 * and family-table variant links stored in the test. The first test covers associations,
 * ownership, model lookup from drawings and generics. The second covers filtering build-rule links
 * by WexBuildRuleType, and the third covers drawing lookup by state and version. Every document
 * and part number gets a fresh suffix from a shared counter.
 */
package com.galrevik.wex.wt.framework.commons.cad;

import static com.galrevik.wex.wt.framework.commons.cad.association.WexBuildRuleType.*;
import static com.ptc.windchill.uwgm.common.associate.AssociationType.ACTIVE;
import static com.ptc.windchill.uwgm.common.associate.AssociationType.PASSIVE;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import com.galrevik.wex.wt.framework.commons.cad.association.WexBuildRuleType;

import wt.epm.EPMDocument;
import wt.epm.EPMDocumentType;
import wt.epm.build.EPMBuildRule;
import wt.epm.familytable.EPMVariantLink;
import wt.epm.structure.EPMReferenceLink;
import wt.epm.structure.EPMReferenceType;
import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.lifecycle.State;
import wt.part.WTPart;
import wt.vc.VersionControlHelper;

class WexCADHelperTest {

	private static final AtomicInteger seq = new AtomicInteger();
	private final WexCADHelper cad = new WexCADHelper();

	@Test
	void answersTheCadQuestionsFromTheStoredRulesAndLinks() throws Exception {
		WTPart p = save(WTPart.newWTPart("CADP" + seq.incrementAndGet(), "part"));
		WTPart p2 = version(p);
		// m2 is a new version of m and p2 of p, so each pair shares a master.
		EPMDocument drw = doc("CADDRAWING"), m = doc("CADCOMPONENT"), m2 = version(m), c = doc("CADCOMPONENT");
		// Rule type 7 gives an ACTIVE association and 4 a PASSIVE one, as the asserts below show.
		rule(drw, p, 7);
		rule(m, p, 7);
		rule(m2, p, 7);
		rule(m2, p2, 7);
		rule(c, p, 4);

		assertEquals(ACTIVE, cad.getAssociation(p, m));
		assertEquals(PASSIVE, cad.getAssociation(p, c));
		assertNull(cad.getAssociation(p2, c));
		assertTrue(cad.isActive(p, m) && cad.isPassive(p, c));
		assertFalse(cad.isActive(p, c) || cad.isPassive(p, m) || cad.isActive(p2, m));
		assertEquals(asList(p, p2), cad.getAllAssociatedParts(m2));
		assertEquals(asList(p), cad.getAssociatedParts(c));

		// m2 has rules to both p and p2, and the owner reported is p2.
		assertEquals(p2, cad.getOwnerPart(m2));
		assertEquals(p, cad.getOwnerPart(m));
		assertEquals(p, cad.getOwnerPart(m, true));
		assertNull(cad.getOwnerPart(c, true));
		assertNull(cad.getOwnerPart(c));

		// p owns both drw and m through type-7 rules; the flag moves the answer from the drawing
		// to the model.
		assertEquals(drw, cad.getOwnedDocument(p, false));
		assertEquals(m, cad.getOwnedDocument(p, true));
		// c comes back here too, although its rule to p is passive.
		assertEquals(set(drw, m, m2, c), new HashSet<>(cad.getAllAssociatedActive(p)));
		assertEquals(m2, cad.getLatestAssociatedActive(p));
		assertEquals(p2, cad.getLatestAssociatedActive(m2));
		assertEquals(asList(drw, m, m2, c), cad.getAllAssociatedCadDocuments(p));
		assertEquals(asList(m2), cad.getAssociatedCADDocuments(p2));

		EPMDocument other = doc("CADCOMPONENT");
		ref(drw, m, "DRAWING", 4);
		ref(drw, other, "MEMBER", 4);
		// drw points at m's master with a DRAWING reference, which comes back as the newer version
		// m2; the MEMBER reference to other is not followed.
		assertEquals(asList(m2), cad.getModelFromDrawing(drw));

		// An unsaved document counts as new, and a saved one does not.
		assertTrue(cad.isNewEPMDocument(EPMDocument.newEPMDocument("CADN" + seq.incrementAndGet(), "new", m.getDocType())));
		assertFalse(cad.isNewEPMDocument(m));

		EPMDocument g = doc("CADCOMPONENT"), i1 = doc("CADCOMPONENT"), i2 = doc("CADCOMPONENT");
		g.setGeneric(true);
		save(EPMVariantLink.newEPMVariantLink(i1, g.getMaster()));
		save(EPMVariantLink.newEPMVariantLink(i2, g.getMaster()));
		// i1 and i2 are variants of g through links to g's master. The whole family holds g and
		// both instances, while the generic set of i1 holds just i1 and g.
		assertEquals(set(i1, g, i2), new HashSet<>(cad.collectFamilyTable(i1)));
		assertEquals(set(i1, g), new HashSet<>(cad.collectGeneric(i1)));
		assertEquals(g, cad.getGeneric(i2));
		assertEquals(g, cad.getGeneric(g));
		assertNull(cad.getGeneric(m));
	}

	@Test
	void filtersBuildRuleLinksByBuildType() throws Exception {
		EPMDocument e = doc("CADCOMPONENT");
		WTPart[] parts = new WTPart[5];
		WexBuildRuleType[] types = { OWNER, CONTRIBUTING_CONTENT, CONTRIBUTING_IMAGE, IMAGE, CONTENT };
		for (int i = 0; i < 5; i++) {
			parts[i] = save(WTPart.newWTPart("CADF" + seq.incrementAndGet(), "part"));
			// Each part gets a rule of a different type from e; only OWNER counts as active and
			// the rest as passive.
			rule(e, parts[i], types[i].getEPMBuildTypeInt());
			assertEquals(types[i], WexBuildRuleType.valueOf(types[i].getEPMBuildTypeInt()));
			assertEquals(i == 0, cad.isActive(parts[i], e));
			assertEquals(i != 0, cad.isPassive(parts[i], e));
		}
		// No build type has the value 3.
		assertNull(WexBuildRuleType.valueOf(3));
		assertEquals(asList(parts[0]), cad.getBuildRuleLinkObjects(e, asList(OWNER)));
		// Results follow the stored link order, not the order of the filter list, and a null
		// filter keeps all links.
		assertEquals(asList(parts[1], parts[2]), cad.getBuildRuleLinkObjects(e, asList(CONTRIBUTING_IMAGE, CONTRIBUTING_CONTENT)));
		assertEquals(asList(parts), cad.getBuildRuleLinkObjects(e, null));
		assertEquals(asList(e), cad.getBuildRuleLinkObjects(parts[3], asList(IMAGE)));
		// The only rule of parts[4] is CONTENT, which neither filter type matches.
		assertEquals(asList(), cad.getBuildRuleLinkObjects(parts[4], asList(IMAGE, OWNER)));
	}

	@Test
	void filtersDrawingsByStateAndVersion() throws Exception {
		// released is a later version of model, set to state RELEASED.
		EPMDocument model = doc("CADASSEMBLY"), released = version(model);
		released.getState().setState(State.toState("RELEASED"));
		EPMDocument d1 = doc("CADDRAWING"), d1b = version(d1), d2 = doc("CADDRAWING");
		d1b.getState().setState(State.toState("RELEASED"));
		d2.getState().setState(State.toState("RELEASED"));
		for (EPMDocument d : asList(d1, d1b, d2)) {
			ref(d, model, "DRAWING", 4);
		}
		// A drawing reference with dependency type 1 and a component's reference; neither is in
		// any expected list.
		ref(doc("CADDRAWING"), model, "DRAWING", 1);
		ref(doc("CADCOMPONENT"), model, "DRAWING", 4);
		assertEquals(asList(d1, d1b, d2), cad.getAllAssociatedDrawings(released, false));
		// With the flag, the released model yields only the released drawings d1b and d2, while
		// the in-work model yields the in-work d1.
		assertEquals(asList(d1b, d2), cad.getAllAssociatedDrawings(released, true));
		assertEquals(asList(d1), cad.getAllAssociatedDrawings(model, true));
		assertEquals(set(d1b, d2), new HashSet<>(cad.getLatestAssociatedDrawings(model)));
		assertEquals(set(d1), new HashSet<>(cad.getLatestAssociatedDrawings(model, true)));
	}

	private static EPMDocument doc(String type) throws Exception {
		return save(EPMDocument.newEPMDocument("CAD" + seq.incrementAndGet(), "doc", EPMDocumentType.toEPMDocumentType(type)));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Persistable> T version(T v) throws Exception {
		return (T) save(VersionControlHelper.service.newVersion((wt.vc.Versioned) v));
	}

	private static void rule(EPMDocument d, WTPart p, int type) throws Exception {
		save(EPMBuildRule.newEPMBuildRule(d, p, type));
	}

	private static void ref(EPMDocument from, EPMDocument to, String type, int depType) throws Exception {
		save(EPMReferenceLink.newEPMReferenceLink(from, to.getMaster(), EPMReferenceType.toEPMReferenceType(type), depType));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Persistable> T save(T p) throws Exception {
		return (T) PersistenceHelper.manager.save(p);
	}

	private static Set<Object> set(Object... objects) {
		return new HashSet<>(asList(objects));
	}
}
