/*
 * Checks WexContentService.uploadContent on a stored WTDocument. A primary upload replaces the
 * previous primary, and a secondary one is added beside it. The last flag makes the upload run as
 * Administrator and then restores the session user. Contents are compared as file=text; lists for
 * each role.
 */
package com.galrevik.wex.wt.framework.commons.general;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wt.content.ApplicationData;
import wt.content.ContentHelper;
import wt.content.ContentRoleType;
import wt.content.ContentServerHelper;
import wt.doc.WTDocument;
import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.org.WTUser;
import wt.session.SessionHelper;

class WexContentServiceTest {

	/**
	 * Lists each content item of the role as file name, equals sign, text and semicolon, in query
	 * order.
	 */
	static String text(ContentRoleType role, WTDocument doc) throws Exception {
		StringBuilder text = new StringBuilder();
		QueryResult qr = ContentHelper.service.getContentsByRole(doc, role);
		while (qr.hasMoreElements()) {
			ApplicationData ad = (ApplicationData) qr.nextElement();
			text.append(ad.getFileName()).append('=').append(new String(ContentServerHelper.service.findContentStream(ad).readAllBytes())).append(';');
		}
		return text.toString();
	}

	@Test
	void primaryReplacesSecondaryAddsAndOverideAccessRestoresTheUser(@TempDir Path dir) throws Exception {
		PersistenceHelper.manager.save(WTUser.newWTUser("c3-user"));
		SessionHelper.manager.setPrincipal("c3-user");
		WTDocument doc = (WTDocument) PersistenceHelper.manager.save(WTDocument.newWTDocument());
		Path file = Files.write(dir.resolve("one.txt"), "1".getBytes());
		WexContentService.instance.uploadContent(doc, "c:\\up/one.txt", file.toString(), ContentRoleType.PRIMARY, "first", false);
		assertEquals("one.txt=1;", text(ContentRoleType.PRIMARY, doc));

		String[] uploader = new String[1];
		// The stream records the principal at the moment it is read, which shows who the service
		// reads it as. This works only while the service reads through readAllBytes.
		WexContentService.instance.uploadContent(doc, new ByteArrayInputStream("2".getBytes()) {
			@Override
			public synchronized byte[] readAllBytes() {
				uploader[0] = name();
				return super.readAllBytes();
			}
		}, "/up/two.txt", "two.txt", ContentRoleType.PRIMARY, null, true);
		assertEquals("Administrator", uploader[0]);
		assertEquals("c3-user", name());
		// The second primary upload replaced one.txt.
		assertEquals("two.txt=2;", text(ContentRoleType.PRIMARY, doc));

		WexContentService.instance.uploadContent(doc, new ByteArrayInputStream("3".getBytes()), "/up/three.txt", "three.txt",
				ContentRoleType.SECONDARY, "side", false);
		// A secondary upload leaves the primary in place.
		assertEquals("two.txt=2;", text(ContentRoleType.PRIMARY, doc));
		assertEquals("three.txt=3;", text(ContentRoleType.SECONDARY, doc));
	}

	static String name() {
		try {
			return SessionHelper.getPrincipal().getName();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
