/*
 * Checks that WexQueryHelper turns a saved document into an oid and back, both directly and
 * through a URL-encoded VR-prefixed string, rejects empty and null input with WTException, and
 * flattens a QueryResult into a list, optionally keeping one class only.
 */
package com.galrevik.wex.wt.framework.commons.persist;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import wt.doc.WTDocument;
import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.part.WTPart;
import wt.util.WTException;

class WexQueryHelperTest {

	@Test
	void oidRoundTripAndListFromQueryResult() throws Exception {
		WTDocument doc = (WTDocument) PersistenceHelper.manager.save(WTDocument.newWTDocument());
		String oid = WexQueryHelper.getOid(doc);
		// The oid carries a VR prefix and is URL-encoded, and getObject must still resolve it to
		// the very instance that was saved.
		assertSame(doc, WexQueryHelper.getObject(URLEncoder.encode("VR:wt.doc.WTDocument:1~" + oid, StandardCharsets.UTF_8)));
		assertSame(doc, WexQueryHelper.getReference(oid).getObject());
		assertThrows(WTException.class, () -> WexQueryHelper.getObject(""));
		assertThrows(WTException.class, () -> WexQueryHelper.getReference(null));

		WTPart part = WTPart.newWTPart("c2-1", "c2");
		WTDocument other = WTDocument.newWTDocument();
		QueryResult qr = new QueryResult(List.of(new Object[] { doc, null, new Object[] { part } }, other));
		// The rows are doc, a null, a one-element nested array and other, so the result drops the
		// null and unwraps the array while keeping the order.
		assertEquals(List.of(doc, part, other), WexQueryHelper.getListFromQueryResult(qr));
		assertEquals(List.of(doc, other), WexQueryHelper.getListFromQueryResult(qr, WTDocument.class));
	}
}
