/*
 * Lazily builds and caches one WexIteratedPersistor per WTDocument found for a container, path and
 * name, using the exchange container when none is given.
 */
package com.galrevik.wex.store.commons.impl.persist;

import java.util.ArrayList;
import java.util.List;

import wt.doc.WTDocument;
import wt.inf.container.WTContainerHelper;
import wt.inf.container.WTContainerRef;
import wt.util.WTException;

public class WexIteratedPersistorList<T> {

	private List<WexIteratedPersistor<T>> persistors;
	final String name;
	final String path;
	WTContainerRef container;

	public static WexIteratedPersistorList newWexIteratedPersistorList(WTContainerRef container, String path, String name) throws WTException {
		return new WexIteratedPersistorList(container == null ? WTContainerHelper.getExchangeRef() : container, path, name);
	}

	protected WexIteratedPersistorList(WTContainerRef container, String path, String name) {

		this.container = container;
		this.name = name;
		this.path = path;

		persistors = new ArrayList<WexIteratedPersistor<T>>();
	}


	public List<WexIteratedPersistor<T>> getList() throws Exception {

		// The lookup runs only while the cache is empty, so if it finds no documents, every later
		// call searches again.
		if (persistors.isEmpty()) {

			List<WTDocument> documents = WexStoreUtils.getDocuments(container, path, name);

			for (WTDocument doc : documents) {
				// Each persistor gets the document's own name, not the name used for the search.
				persistors.add(WexIteratedPersistor.newWexIteratedPersistor(container, path, doc.getName(), doc));
			}
		}
		return persistors;
	}

}
