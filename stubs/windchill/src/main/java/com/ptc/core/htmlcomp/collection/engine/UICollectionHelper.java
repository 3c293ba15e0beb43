// Stand-in for Windchill's UICollectionHelper: collects family table members (generics, instances) of the seeds from the stored variant links.
package com.ptc.core.htmlcomp.collection.engine;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import wt.epm.EPMDocument;
import wt.epm.familytable.EPMVariantLink;
import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.util.WTException;
import wt.vc.Mastered;
import wt.vc.VersionControlHelper;

public class UICollectionHelper {

	/**
	 * The seeds, then for "GENERICS:All" their generics up to the top one, and for "FAMILY:All" the whole family
	 * under the top generic. Other keys (INSEPARABLE_FAMILY), the collection id and the options change nothing in memory.
	 */
	public static Collection<Persistable> collect(CollectionContext context, String command, String collectionId, Object options)
			throws WTException {
		boolean generics = false;
		boolean family = false;
		for (String item : command.split(",")) {
			String[] keyValue = item.trim().split(":", 2);
			boolean all = keyValue.length == 2 && keyValue[1].trim().equalsIgnoreCase("All");
			generics |= all && keyValue[0].trim().equals("GENERICS");
			family |= all && keyValue[0].trim().equals("FAMILY");
		}
		Set<Persistable> result = new LinkedHashSet<>(context.getSeeds());
		for (Persistable seed : context.getSeeds()) {
			Set<Persistable> seen = new HashSet<>(Collections.singleton(seed));
			Persistable top = seed;
			for (Persistable generic = genericOf(seed); generic != null && seen.add(generic); generic = genericOf(generic)) {
				top = generic;
				if (generics) {
					result.add(generic);
				}
			}
			Deque<Persistable> todo = new ArrayDeque<>();
			if (family) {
				todo.add(top);
			}
			seen.clear();
			while (!todo.isEmpty()) {
				Persistable member = todo.poll();
				if (!seen.add(member)) {
					continue;
				}
				result.add(member);
				for (EPMVariantLink link : PersistenceHelper.manager.all(EPMVariantLink.class)) {
					if (member instanceof EPMDocument && link.getRoleBObject() == ((EPMDocument) member).getMaster()) {
						todo.add(link.getRoleAObject());
					}
				}
			}
		}
		return result;
	}

	/** The latest version of the generic a family table instance belongs to, or null. */
	private static Persistable genericOf(Persistable instance) throws WTException {
		for (EPMVariantLink link : PersistenceHelper.manager.all(EPMVariantLink.class)) {
			if (link.getRoleAObject() == instance) {
				QueryResult versions = VersionControlHelper.service.allVersionsOf((Mastered) link.getRoleBObject());
				return versions.hasMoreElements() ? (Persistable) versions.nextElement() : null;
			}
		}
		return null;
	}
}
