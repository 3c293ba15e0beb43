// Stand-in for Windchill's EPMNavigateHelper: follows a seed's stored build rules that a relationship selects.
package wt.epm.navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.ptc.windchill.uwgm.common.autoassociate.AutoAssociateHelper;

import wt.epm.build.EPMBuildRule;
import wt.epm.navigator.relationship.UIRelationships;
import wt.fc.Persistable;
import wt.fc.collections.WTArrayList;
import wt.util.WTException;

public class EPMNavigateHelper {

	/** The objects on the other side of the seed's build rules that the relationship follows (when OTHERSIDE is asked). */
	public static StandardCollector navigate(Persistable seed, UIRelationships relationship, CollectItem[] items)
			throws WTException {
		WTArrayList seeds = new WTArrayList();
		seeds.add(seed);
		Map<EPMBuildRule, Persistable> links = AutoAssociateHelper
				.getAssociatedLinkToObjectsMap(AutoAssociateHelper.getAssociatedResultGraph(seeds, false), seeds, false);
		List<Object> found = new ArrayList<>();
		if (Arrays.asList(items).contains(CollectItem.OTHERSIDE)) {
			for (Map.Entry<EPMBuildRule, Persistable> link : links.entrySet()) {
				if (relationship.follows(link.getKey(), link.getValue())) {
					found.add(link.getValue());
				}
			}
		}
		return new StandardCollector(found);
	}
}
