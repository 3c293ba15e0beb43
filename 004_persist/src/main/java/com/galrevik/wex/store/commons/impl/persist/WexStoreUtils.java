/*
 * Finds or creates the folders and documents that persistors keep content in. getFolder resolves a
 * folder path and creates missing segments one at a time. getDocument returns the single latest
 * iteration with an exact master name, or saves a new document in that folder. getDocuments
 * returns the latest iterations whose master name ends with the given text.
 */
package com.galrevik.wex.store.commons.impl.persist;

import com.galrevik.wex.wt.framework.commons.persist.WexQueryHelper;

import java.util.List;

import wt.doc.DepartmentList;
import wt.doc.DocumentType;
import wt.doc.WTDocument;
import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.folder.Folder;
import wt.folder.FolderHelper;
import wt.folder.FolderNotFoundException;
import wt.inf.container.WTContainerRef;
import wt.query.QuerySpec;
import wt.query.SearchCondition;
import wt.util.WTException;

public class WexStoreUtils {

	public static Folder getFolder(String path, WTContainerRef containerRef) throws WTException {


		Folder result;
		try {
			result = FolderHelper.service.getFolder(path, containerRef);
			return(result);
		} catch(FolderNotFoundException fnfe) {

			String[] parts = path.split("/");
			path = "";
			Folder folder = null;
			for (String part : parts) {
				if ( !part.isEmpty() ) {
					path = path+"/"+part;
					try {
						folder = FolderHelper.service.getFolder(path, containerRef);
					} catch(FolderNotFoundException fnfe1) {
						folder = FolderHelper.service.createSubFolder(path, containerRef);
					}
				}
			}
			return(folder);
		}
	}

	public static WTDocument getDocument(WTContainerRef container, String path, String name) throws Exception {
		QuerySpec qs = new QuerySpec(WTDocument.class);
		// The lookup matches only the name and the latest flag. Container and path are used only
		// when a new document is created.
		qs.appendWhere(new SearchCondition(WTDocument.class, "master>name", SearchCondition.EQUAL, name, false), new int[] { 0 });
		qs.appendAnd();
		qs.appendWhere(new SearchCondition(WTDocument.class, "iterationInfo.latest", SearchCondition.IS_TRUE), new int[] { 0 });

		QueryResult qr = PersistenceHelper.manager.find(qs);

		// Exactly one match is returned; more than one throws; none falls through to creation.
		if ( qr.size() == 1 ) {
			return((WTDocument)qr.nextElement());
		}

		if ( qr.size() > 1) {
			throw new Exception("More than one config doc found for name "+name);
		}

		WTDocument document = WTDocument.newWTDocument();
		// The number is "WEX" followed by the name's hash code. That hash can be negative, giving
		// a minus sign after the prefix.
		document.setNumber("WEX"+name.hashCode());
		document.setName(name);
		document.setDocType(DocumentType.getDocumentTypeDefault());
		// Uses the default department list, else the first entry of the full set; it stays null if
		// that set is empty.
		DepartmentList dl = DepartmentList.getDepartmentListDefault();
		if ( dl == null ) {
			DepartmentList[] dla = DepartmentList.getDepartmentListSet();
			if ( dla != null && dla.length > 0 ) {
				dl = dla[0];
			}
		}
		document.setDepartment(dl);
		document.setContainerReference(container);

		// The folder is resolved, or created, before the save, so the new document is stored under
		// the requested path.
		FolderHelper.assignLocation(document, getFolder(path, container));

		document = (WTDocument)PersistenceHelper.manager.save(document);

		return(document);
	}
	
	public static List<WTDocument> getDocuments(WTContainerRef container, String path, String name) throws Exception {
		QuerySpec qs = new QuerySpec(WTDocument.class);
		// The leading wildcard makes this match every latest document whose master name ends with
		// name.
		qs.appendWhere(new SearchCondition(WTDocument.class, "master>name", SearchCondition.LIKE, "%" + name, false), new int[] { 0 });
		qs.appendAnd();
		qs.appendWhere(new SearchCondition(WTDocument.class, "iterationInfo.latest", SearchCondition.IS_TRUE), new int[] { 0 });

		QueryResult qr = PersistenceHelper.manager.find(qs);
		List<WTDocument> docs = WexQueryHelper.getListFromQueryResult(qr);
		return(docs);
	}
}
