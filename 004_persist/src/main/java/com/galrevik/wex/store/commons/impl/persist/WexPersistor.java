/*
 * Keeps one serialized object as the primary content of a WTDocument, found or created by name
 * under a container folder. The document is cached in a field after the first lookup, and
 * deleteDocument clears that cache. update and getContent each disable access enforcement and
 * switch to an administrator in a new session context. Inside one transaction they lock the
 * document and read its primary content, then restore the session state in finally. Content that
 * fails to deserialize reads as null, so a merger then starts from nothing.
 */
package com.galrevik.wex.store.commons.impl.persist;

import com.galrevik.wex.log.base.api.IWexLogger;
import com.galrevik.wex.log.base.api.WexLoggerFactory;

import java.io.InputStream;

import wt.content.ApplicationData;
import wt.content.ContentHelper;
import wt.content.ContentRoleType;
import wt.content.ContentServerHelper;
import wt.doc.WTDocument;
import wt.fc.PersistenceHelper;
import wt.fc.PersistenceServerHelper;
import wt.inf.container.WTContainerHelper;
import wt.inf.container.WTContainerRef;
import wt.pom.Transaction;
import wt.session.SessionContext;
import wt.session.SessionHelper;
import wt.session.SessionServerHelper;
import wt.util.WTException;

public class WexPersistor<T> {

	final static IWexLogger logger = WexLoggerFactory.getLogger(WexPersistor.class);

	/**
	 * Callback that receives the currently stored object, or null if none is stored or it is
	 * unreadable, and returns the object to store.
	 */
	public interface DataMerger<T> {

		public T merge(T source) throws Exception;

	}

	final String name;
	final String path;
	/**
	 * Cached document, filled lazily by getDocument or by a subclass constructor.
	 */
	WTDocument document;
	WTContainerRef container;
	String description;

	public static WexPersistor newWexPersistor(WTContainerRef container, String path, String name) throws WTException {
		return new WexPersistor(container == null ? WTContainerHelper.getExchangeRef() : container, path, name);
	}

	protected WexPersistor(WTContainerRef container, String path, String name) {

		this.container = container;
		this.name = name;
		this.path = path;
	}


	/**
	 * Only the first call queries. WexStoreUtils.getDocument creates and saves a document when
	 * none exists, so even a read can create one.
	 */
	protected WTDocument getDocument() throws Exception {
		if ( document != null ) {
			return(document);
		}

		document = WexStoreUtils.getDocument(container, path, name);

		return(document);
	}

	public void deleteDocument() throws Exception {

		WTDocument doc = getDocument();
		// The cache is cleared first, so a later getDocument looks the document up again rather
		// than returning the deleted one.
		document = null;

		PersistenceHelper.manager.delete(doc.getMaster());
	}

	public void update(DataMerger<T> merger) throws Exception {

		boolean enforced = false;
		SessionContext previous = null;
		try {
			enforced = SessionServerHelper.manager.setAccessEnforced(false);
			previous = SessionContext.newContext();
			SessionHelper.manager.setAdministrator();

			WTDocument holder = getDocument();

			Transaction trx = new Transaction();
			trx.start();
			T result = null;
			try {
				holder = (WTDocument) ContentHelper.service.getContents(holder);

				// The lock is taken inside the transaction before reading, so the merge works on
				// the content present while the lock is held.
				PersistenceServerHelper.manager.lock(holder, true);

				ApplicationData ad = (ApplicationData) ContentHelper.getPrimary(holder);

				// With no primary content yet, a new ApplicationData named content.ser with the
				// PRIMARY role is prepared, and the merger gets null.
				if ( ad == null ) {
					ad = ApplicationData.newApplicationData(holder);
					ad.setFileName("content.ser");
					ad.setRole(ContentRoleType.PRIMARY);

					result = merger.merge(null);
				} else {
					InputStream is = ContentServerHelper.service.findContentStream(ad);
					result = merger.merge(this.safeDeserialize(is));
					// The previous content is deleted before the merged result is attached below.
					ContentServerHelper.service.deleteContent(holder, ad);
				} 

				// Unlike the iterated subclass, every call rewrites the content in place on the
				// current iteration, with no hash check or check-out.
				ContentServerHelper.service.updateContent(document, ad, WexStoreSerializer.serialize(result));

				trx.commit();
				trx = null;
			} finally {
				if (trx != null) {
					trx.rollback();
				}
			}
		} finally {
			SessionContext.setContext(previous);
			SessionServerHelper.manager.setAccessEnforced(enforced);
		}
	}

	/**
	 * Any Throwable, Errors included, is logged as a warning with the persistor name and turned
	 * into null. Corrupt content therefore looks like an empty store.
	 */
	public <T> T safeDeserialize(InputStream is) {

		try {
			return WexStoreSerializer.deserialize(is);
		} catch(Throwable t) {

			logger.warn("Failed to deserialize content of {0} ({1})", new Object[] { name, t.getMessage() });
			return null;
		}
	}

	/**
	 * Uses the same lock and transaction as update, and returns null when the document has no
	 * primary content.
	 */
	public T getContent() throws Exception {

		boolean enforced = false;
		SessionContext previous = null;
		try {
			enforced = SessionServerHelper.manager.setAccessEnforced(false);
			previous = SessionContext.newContext();
			SessionHelper.manager.setAdministrator();

			WTDocument holder = getDocument();
			Transaction trx = new Transaction();
			trx.start();

			T result = null;
			try {
				holder = (WTDocument) ContentHelper.service.getContents(holder);

				PersistenceServerHelper.manager.lock(holder, true);

				ApplicationData ad = (ApplicationData) ContentHelper.getPrimary(holder);
				if ( ad != null ) {
					InputStream is = ContentServerHelper.service.findContentStream(ad);
					result = this.safeDeserialize(is);
				}

				trx.commit();
				trx = null;
				return(result);
			} finally {
				if (trx != null) {
					trx.rollback();
				}
			}
		} finally {
			SessionContext.setContext(previous);
			SessionServerHelper.manager.setAccessEnforced(enforced);
		}
	}

}
