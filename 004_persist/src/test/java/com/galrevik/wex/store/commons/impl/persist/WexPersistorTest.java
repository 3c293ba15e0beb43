/*
 * Exercises the document-backed persistors. WexPersistor keeps one merged value in a single
 * WTDocument, and WexIteratedPersistor adds a new iteration only when the given hash changes.
 * WexIteratedPersistorList finds persistors by name suffix. Each test stores through update with a
 * merger lambda and then reads the documents back through the persistence manager.
 */
package com.galrevik.wex.store.commons.impl.persist;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import wt.content.ApplicationData;
import wt.content.ContentHelper;
import wt.content.ContentServerHelper;
import wt.doc.WTDocument;
import wt.fc.PersistenceHelper;
import wt.folder.FolderHelper;
import wt.inf.container.OrgContainer;
import wt.inf.container.WTContainerRef;
import wt.org.WTOrganization;
import wt.session.SessionServerHelper;
import wt.vc.wip.WorkInProgressHelper;

class WexPersistorTest {

	static final String PATH = "/Default/Wex";

	/**
	 * Collects the latest iterations of all documents with exactly this name by scanning every
	 * stored WTDocument.
	 */
	static List<WTDocument> latest(String name) {
		List<WTDocument> found = new ArrayList<>();
		for (WTDocument d : PersistenceHelper.manager.all(WTDocument.class)) {
			if (d.getName().equals(name) && d.getIterationInfo().isLatest()) {
				found.add(d);
			}
		}
		return found;
	}

	@Test
	void updateMergesIntoOneDocumentThatDeleteRemoves() throws Exception {
		WexPersistor<String> p = WexPersistor.newWexPersistor(null, PATH, "p1-settings");
		List<String> seen = new ArrayList<>();
		// Records each value it is given: the first update sees null and stores a, and the second
		// sees a and stores ab.
		WexPersistor.DataMerger<String> merger = s -> {
			seen.add(s);
			return s == null ? "a" : s + "b";
		};
		SessionServerHelper.manager.setAccessEnforced(true);
		p.update(merger);
		p.update(merger);
		// update leaves access enforcement as it found it.
		assertTrue(SessionServerHelper.manager.isAccessEnforced());
		assertEquals(Arrays.asList(null, "a"), seen);
		assertEquals("ab", p.getContent());
		List<WTDocument> docs = latest("p1-settings");
		assertEquals(1, docs.size());
		// The document number is WEX followed by the hash code of the name.
		assertEquals("WEX" + "p1-settings".hashCode(), docs.get(0).getNumber());
		assertEquals(PATH, docs.get(0).getFolderPath());
		assertEquals("ab", WexPersistor.newWexPersistor(null, PATH, "p1-settings").getContent());

		p.deleteDocument();
		assertTrue(latest("p1-settings").isEmpty());

		WTOrganization org = (WTOrganization) PersistenceHelper.manager.save(WTOrganization.newWTOrganization("p1-org"));
		WTContainerRef orgRef = WTContainerRef.newWTContainerRef((OrgContainer) PersistenceHelper.manager.save(OrgContainer.newOrgContainer(org)));
		// An organization container and a new folder path; after the first update the folder
		// exists in that container.
		WexPersistor.newWexPersistor(orgRef, "/Default/Org", "p1-org-settings").update(s -> "o");
		assertEquals("/Default/Org", FolderHelper.service.getFolder("/Default/Org", orgRef).getFolderPath());
	}

	@Test
	void contentThatDoesNotDeserializeGivesNull() throws Exception {
		WexPersistor<String> p = WexPersistor.newWexPersistor(null, PATH, "p1-broken");
		p.update(s -> "x");
		WTDocument doc = p.getDocument();
		ApplicationData ad = (ApplicationData) ContentHelper.getPrimary(doc);
		// Overwrites the primary content with bytes that are not gzip, so reading can no longer
		// deserialize it.
		ContentServerHelper.service.updateContent(doc, ad, new ByteArrayInputStream("not gzip".getBytes()));
		assertNull(p.getContent());
		// Unreadable content reaches the merger as null, so it stores fresh.
		p.update(s -> s == null ? "fresh" : "kept " + s);
		assertEquals("fresh", p.getContent());
	}

	@Test
	void iteratedUpdateMakesAnIterationOnlyForAnotherHash() throws Exception {
		WexIteratedPersistor<String> p = WexIteratedPersistor.newWexIteratedPersistor(null, PATH, "p2-config");
		p.update(s -> "v1", "v1".hashCode());
		WTDocument first = latest("p2-config").get(0);
		assertEquals("v1", p.getContent());

		// The hash is the same as the stored one, so the merger must not run and no iteration is
		// added.
		p.update(s -> fail("merged for the same hash"), "v1".hashCode());
		assertEquals(Arrays.asList(first), latest("p2-config"));

		// Hash 42 differs from the hash of v1, so v1 is merged into v1+v2. The result goes into a
		// new checked-in iteration on the same master, with 42 as its description.
		p.update(s -> s + "+v2", 42);
		List<WTDocument> docs = latest("p2-config");
		assertEquals(1, docs.size());
		WTDocument second = docs.get(0);
		assertEquals(first.getIterationInfo().getIdentifier() + 1, second.getIterationInfo().getIdentifier());
		assertSame(first.getMaster(), second.getMaster());
		assertEquals("42", second.getDescription());
		assertFalse(WorkInProgressHelper.isCheckedOut(second));
		assertEquals("v1+v2", WexIteratedPersistor.newWexIteratedPersistor(null, PATH, "p2-config").getContent());
	}

	@Test
	void listHasOnePersistorPerLatestDocumentEndingWithTheName() throws Exception {
		// The suffix -p3list matches a-p3list and, ignoring case, B-P3LIST, but not p3list-not.
		for (String name : new String[] { "a-p3list", "B-P3LIST", "p3list-not" }) {
			WexIteratedPersistor.newWexIteratedPersistor(null, PATH, name).update(s -> name, 1);
		}
		// Adds a second iteration for a-p3list; the list still yields one persistor for it,
		// holding a2.
		WexIteratedPersistor.newWexIteratedPersistor(null, PATH, "a-p3list").update(s -> "a2", 2);

		Set<Object> contents = new HashSet<>();
		List<WexIteratedPersistor<String>> list = WexIteratedPersistorList.newWexIteratedPersistorList(null, PATH, "-p3list").getList();
		for (WexIteratedPersistor<String> p : list) {
			contents.add(p.getContent());
		}
		assertEquals(2, list.size());
		assertEquals(Set.of("a2", "B-P3LIST"), contents);
	}
}
