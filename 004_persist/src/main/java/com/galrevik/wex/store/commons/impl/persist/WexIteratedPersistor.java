/*
 * Stores a serialized object as the primary content of a WTDocument, turning each real change into
 * a new iteration through check-out, save and check-in. A write is skipped when the caller's
 * content hash equals the hash kept in the document's description. The factory methods fall back
 * to the exchange container when given a null container. One factory takes a document already
 * known, which getDocument then returns without querying. update reuses the base pattern: access
 * enforcement off, an administrator in a fresh session context, and one locked transaction whose
 * session state is restored in finally.
 */
package com.galrevik.wex.store.commons.impl.persist;

import java.io.IOException;
import java.io.InputStream;

import wt.content.ApplicationData;
import wt.content.ContentHelper;
import wt.content.ContentRoleType;
import wt.content.ContentServerHelper;
import wt.doc.WTDocument;
import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.fc.PersistenceServerHelper;
import wt.fc.WTObject;
import wt.folder.Folder;
import wt.inf.container.WTContainerHelper;
import wt.inf.container.WTContainerRef;
import wt.pom.Transaction;
import wt.session.SessionContext;
import wt.session.SessionHelper;
import wt.session.SessionServerHelper;
import wt.util.WTException;
import wt.util.WTPropertyVetoException;
import wt.vc.wip.WorkInProgressHelper;
import wt.vc.wip.Workable;

public class WexIteratedPersistor<T> extends WexPersistor<T>  {

	public static WexIteratedPersistor newWexIteratedPersistor(WTContainerRef container,  String path, String name) throws WTException {
		return new WexIteratedPersistor(container == null ? WTContainerHelper.getExchangeRef() : container, path, name);
	}


	/**
	 * Supplying the document fills the cached field, so getDocument returns it directly instead of
	 * looking it up or creating one.
	 */
	public static WexIteratedPersistor newWexIteratedPersistor(WTContainerRef container, String path, String name, WTDocument document) throws WTException {
		return new WexIteratedPersistor(container == null ? WTContainerHelper.getExchangeRef() : container, path, name, document);
	}

	protected WexIteratedPersistor(WTContainerRef container, String path, String name) {
		super(container, path, name);
	}

	protected WexIteratedPersistor(WTContainerRef container, String path, String name, WTDocument document) {
		super(container, path, name);
		this.document = document;
	}

	/**
	 * Checks in only a Workable that is checked out; anything else comes back unchanged. A veto is
	 * rethrown as WTException.
	 */
	protected Persistable doCheckin(WTObject thisWTObject, String checkinMsg) throws WTException, IOException {

		if ( !(thisWTObject instanceof Workable) ) {
			return(thisWTObject);
		}
		Workable thisWorkable = (Workable)thisWTObject;

		try {
			if ( WorkInProgressHelper.isCheckedOut(thisWorkable) ) {
				thisWorkable = WorkInProgressHelper.service.checkin(thisWorkable, checkinMsg);
			}

			return(thisWorkable);
		} catch (WTPropertyVetoException wtee) {

			throw new WTException(wtee);
		}
	}

	/**
	 * Yields the copy to edit. If the object is already checked out, it maps an original to its
	 * working copy. Otherwise it checks the object out to the checkout folder with an empty note.
	 * Objects that are not Workable pass through as they are.
	 */
	protected Persistable doCheckout(WTObject thisWTObject) throws WTException, IOException {

		if ( !(thisWTObject instanceof Workable) ) {
			return(thisWTObject);
		}
		Workable thisWorkable = (Workable)thisWTObject;

		Folder checkedout;
		try {
			if ( WorkInProgressHelper.isCheckedOut(thisWorkable) ) {
				if ( !WorkInProgressHelper.isWorkingCopy(thisWorkable) ) {
					thisWorkable = WorkInProgressHelper.service.workingCopyOf(thisWorkable);
				}
			} else {
				checkedout = WorkInProgressHelper.service.getCheckoutFolder();
				thisWorkable = WorkInProgressHelper.service.checkout(thisWorkable, checkedout, "").getWorkingCopy();
			} 
		} catch ( WTPropertyVetoException wtpe) {
			throw new WTException(wtpe);
		}

		return(thisWorkable);
	}

	// The content is only rewritten (as a new iteration) when the stored hash differs from the new one
	public void update(DataMerger<T> merger, int newContentHash) throws Exception {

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
			boolean isNewContent = false;
			try {
				holder = (WTDocument) ContentHelper.service.getContents(holder);

				PersistenceServerHelper.manager.lock(holder, true);

				ApplicationData ad = (ApplicationData) ContentHelper.getPrimary(holder);
				
				String newContentHashStr;
				// On the first write the hash comes from result.hashCode(), not from the
				// newContentHash argument, and the write always happens.
				if ( ad == null ) {
					ad = ApplicationData.newApplicationData(holder);
					ad.setFileName("content.ser");
					ad.setRole(ContentRoleType.PRIMARY);

					result = merger.merge(null);
					newContentHashStr = String.valueOf(result.hashCode());
					isNewContent = true;
				} else {

					// The stored hash is read from the cached document's description. For example,
					// newContentHash 42 against description "42" makes isNewContent false: nothing
					// is read, merged or written, and the transaction commits with no change.
					String currentContentHash = document.getDescription();
					newContentHashStr = String.valueOf(newContentHash);
					isNewContent = !newContentHashStr.equals(currentContentHash);
					if ( isNewContent ) {
						InputStream is = ContentServerHelper.service.findContentStream(ad);
						T currentContent = safeDeserialize(is);
						result = merger.merge(currentContent);
						// The old primary content is removed here and replaced by the
						// updateContent call below.
						ContentServerHelper.service.deleteContent(holder, ad);
					}
				} 

				if ( isNewContent ) {
					// The order matters: check out to get the working copy, set the hash on it and
					// save, attach the serialized content, then check in to create the new
					// iteration. The field ends up holding the checked-in version for later calls.
					document = (WTDocument) doCheckout(document);
					document.setDescription(newContentHashStr);
					document = (WTDocument) PersistenceHelper.manager.save(document);
					ContentServerHelper.service.updateContent(document, ad, WexStoreSerializer.serialize(result));
					document = (WTDocument) doCheckin(document, "WEX Changed content");
				}
				trx.commit();
				// Clearing trx marks success, so the finally block rolls back only when an
				// exception escaped before the commit.
				trx = null;
			} finally {
				if (trx != null) {
					trx.rollback();
				}
			}
		} finally {
			// Restores the caller's session context and access-enforcement flag even when the
			// update failed.
			SessionContext.setContext(previous);
			SessionServerHelper.manager.setAccessEnforced(enforced);
		}
	}

}
