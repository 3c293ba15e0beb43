// Stand-in for Windchill's AutoAssociateHelper: the stored build rules of parts and CAD documents, and the object on their other side.
package com.ptc.windchill.uwgm.common.autoassociate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wt.epm.build.EPMBuildRule;
import wt.epm.retriever.ResultGraph;
import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.util.WTException;

public class AutoAssociateHelper {

	/** The build rules each object (part or CAD document) is on; the flag does not change this in memory. */
	public static ResultGraph getAssociatedResultGraph(Collection<?> objects, boolean flag) throws WTException {
		Map<Persistable, List<EPMBuildRule>> links = new IdentityHashMap<>();
		for (EPMBuildRule rule : PersistenceHelper.manager.all(EPMBuildRule.class)) {
			for (Object o : objects) {
				if (rule.getRoleAObject() == o || rule.getRoleBObject() == o) {
					links.computeIfAbsent((Persistable) o, k -> new ArrayList<>()).add(rule);
				}
			}
		}
		return new ResultGraph(links);
	}

	/** Each build rule of the objects, mapped to the object on its other side; the flag does not change this in memory. */
	public static Map<EPMBuildRule, Persistable> getAssociatedLinkToObjectsMap(ResultGraph graph, Collection<?> objects,
			boolean flag) throws WTException {
		Map<EPMBuildRule, Persistable> map = new LinkedHashMap<>();
		for (Object o : objects) {
			for (EPMBuildRule rule : graph.getLinks((Persistable) o)) {
				map.put(rule, rule.getRoleAObject() == o ? rule.getRoleBObject() : rule.getRoleAObject());
			}
		}
		return map;
	}
}
