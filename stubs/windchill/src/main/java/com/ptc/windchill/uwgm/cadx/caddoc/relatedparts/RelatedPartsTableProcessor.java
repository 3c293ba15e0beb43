// Stand-in for Windchill's RelatedPartsTableProcessor: the parts related to a CAD document by its stored build rules, with the association type.
package com.ptc.windchill.uwgm.cadx.caddoc.relatedparts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ptc.mvc.components.ComponentParams;
import com.ptc.windchill.uwgm.common.associate.AssociationType;
import com.ptc.windchill.uwgm.common.autoassociate.AutoAssociateHelper;

import wt.epm.build.EPMBuildRule;
import wt.fc.Persistable;
import wt.fc.collections.WTArrayList;
import wt.part.WTPart;
import wt.util.WTException;
import wt.util.WTRuntimeException;

public class RelatedPartsTableProcessor {

	private Object document;

	/** Takes the CAD document from the parameters' context object. */
	public void initialize(ComponentParams params) {
		document = params.getContextObject();
	}

	/** A row per build rule from the document to a part, in the store's order. */
	public List<RelatedPart> getDataObjects() {
		WTArrayList seeds = new WTArrayList();
		seeds.add(document);
		List<RelatedPart> rows = new ArrayList<>();
		try {
			Map<EPMBuildRule, Persistable> map = AutoAssociateHelper
					.getAssociatedLinkToObjectsMap(AutoAssociateHelper.getAssociatedResultGraph(seeds, false), seeds, false);
			for (Map.Entry<EPMBuildRule, Persistable> link : map.entrySet()) {
				if (link.getValue() instanceof WTPart) {
					rows.add(new RelatedPart(link.getValue(), AssociationType.getAssociationType(link.getKey())));
				}
			}
		} catch (WTException e) {
			throw new WTRuntimeException(e);
		}
		return rows;
	}

	/** A related part and how it is associated. */
	public static class RelatedPart {

		public final Persistable part;
		public final AssociationType type;

		public RelatedPart(Persistable part, AssociationType type) {
			this.part = part;
			this.type = type;
		}
	}
}
