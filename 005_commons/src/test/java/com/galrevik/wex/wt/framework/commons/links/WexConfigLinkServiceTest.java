/*
 * Checks the role queries of WexConfigLinkService over configurable describe, masters and revision
 * links between parts, documents and their masters. Two soft types, X and Y, of
 * ConfigurableDescribeLink are registered, and links are saved between versions and masters. Each
 * query is asked by link class and an optional soft type, where null matches any type. The last
 * asserts iterate the documents to see revision links answered from the new iterations.
 */
package com.galrevik.wex.wt.framework.commons.links;

import static org.junit.jupiter.api.Assertions.*;

import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import java.util.List;

import org.junit.jupiter.api.Test;

import wt.configurablelink.ConfigurableDescribeLink;
import wt.configurablelink.ConfigurableMastersLink;
import wt.configurablelink.ConfigurableRevisionLink;
import wt.doc.WTDocument;
import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.part.WTPart;
import wt.type.ClientTypedUtility;
import wt.type.TypeDefinitionReference;
import wt.vc.VersionControlHelper;
import wt.vc.wip.WorkInProgressHelper;
import wt.vc.wip.Workable;

class WexConfigLinkServiceTest {

	static final String X = "WCTYPE|wt.configurablelink.ConfigurableDescribeLink|com.acme.c11x";
	static final String Y = "WCTYPE|wt.configurablelink.ConfigurableDescribeLink|com.acme.c11y";
	static final Class<?> D = ConfigurableDescribeLink.class;
	static final Class<?> M = ConfigurableMastersLink.class;

	/**
	 * Saves the object and returns the stored object cast back to its own type.
	 */
	static <T extends Persistable> T save(T p) throws Exception {
		return (T) PersistenceHelper.manager.save(p);
	}

	static WTDocument doc() throws Exception {
		WTDocument doc = WTDocument.newWTDocument();
		doc.setName("c11");
		return save(doc);
	}

	static void describe(Persistable a, Persistable b, TypeDefinitionReference type) throws Exception {
		save(ConfigurableDescribeLink.newConfigurableDescribeLink(a, b, type));
	}

	/**
	 * Checks out and checks in again, giving the next iteration.
	 */
	static Workable iterate(Workable w) throws Exception {
		return WorkInProgressHelper.service.checkin(WorkInProgressHelper.service.checkout(w, WorkInProgressHelper.service.getCheckoutFolder(), "").getWorkingCopy(), "");
	}

	@Test
	void roleObjectsByLinkClassAndSoftType() throws Exception {
		for (String type : new String[] { X, Y }) {
			// Registers each link soft type by the part after the last bar, such as com.acme.c11x.
			save(WTTypeDefinition.newWTTypeDefinition("wt.configurablelink.ConfigurableDescribeLink", type.substring(type.lastIndexOf('|') + 1)));
		}
		TypeDefinitionReference x = ClientTypedUtility.getTypeDefinitionReference(X);
		WTPart pA = save(WTPart.newWTPart("c11-a", "c11"));
		WTPart pB = save(WTPart.newWTPart("c11-b", "c11"));
		// pB2 is a new version of pB on the same master.
		WTPart pB2 = save((WTPart) VersionControlHelper.service.newVersion(pB));
		WTDocument dA = doc();
		WTDocument dB = doc();
		describe(dA, pB.getMaster(), x);
		describe(pA.getMaster(), pB.getMaster(), ClientTypedUtility.getTypeDefinitionReference(Y));
		describe(dA, dB.getMaster(), x);
		describe(dA.getMaster(), dB, null);
		describe(dA.getMaster(), pB, null);
		save(ConfigurableMastersLink.newConfigurableMastersLink(dA.getMaster(), dB.getMaster(), null));
		save(ConfigurableMastersLink.newConfigurableMastersLink(pA.getMaster(), pB.getMaster(), null));
		save(ConfigurableRevisionLink.newConfigurableRevisionLink(dA, dB.getMaster(), null));
		save(ConfigurableRevisionLink.newConfigurableRevisionLink(pA, pB.getMaster(), null));

		WexConfigLinkService service = WexConfigLinkHelper.service;
		// The only describe link between the parts runs from pA's master to pB's master and is
		// typed Y, so X finds nothing.
		assertEquals(List.of(pA), service.getRoleAParts(pB, D, null));
		assertEquals(List.of(), service.getRoleAParts(pB, D, X));
		// From pA the same Y link ends at pB's master, which comes back as the newer version pB2.
		assertEquals(List.of(pB2), service.getRoleBParts(pA, D, null));
		assertEquals(List.of(pB), service.getRoleBParts(dA, D, null));
		// The X-typed link runs from dA to pB's master, and Y finds nothing for documents.
		assertEquals(List.of(dA), service.getRoleADocuments(pB, D, X));
		assertEquals(List.of(), service.getRoleADocuments(pB, D, Y));
		assertEquals(List.of(dA), service.getRoleADocuments(pB.getMaster(), D, null));
		assertEquals(List.of(dB), service.getRoleBDocuments(dA, D, null));
		assertEquals(List.of(dB.getMaster()), service.getRoleBDocumentMasters(dA, D, X));
		assertEquals(List.of(dA.getMaster()), service.getRoleADocumentMasters(dB, D, null));
		// Masters links give masters on both ends.
		assertEquals(List.of(dB.getMaster()), service.getRoleBDocumentMasters(dA.getMaster(), M, null));
		assertEquals(List.of(dA.getMaster()), service.getRoleADocumentMasters(dB.getMaster(), M, null));
		assertEquals(List.of(pA.getMaster()), service.getRoleAPartMasters(pB.getMaster(), M, null));

		Workable dA2 = iterate(dA);
		Workable dB2 = iterate(dB);
		// The revision link was saved on dA and dB's master, yet it is found from dA2 and ends at
		// dB2.
		assertEquals(List.of(dB2), service.getRoleBDocuments((WTDocument) dA2, ConfigurableRevisionLink.class, null));
		assertEquals(List.of(pA), service.getRoleAParts(pB2, ConfigurableRevisionLink.class, null));
	}
}
