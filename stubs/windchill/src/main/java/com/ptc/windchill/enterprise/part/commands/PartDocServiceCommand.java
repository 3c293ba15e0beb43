// Stand-in for Windchill's PartDocServiceCommand: the CAD documents associated with a part by its stored build rules.
package com.ptc.windchill.enterprise.part.commands;

import java.util.ArrayList;

import wt.epm.navigator.CollectItem;
import wt.epm.navigator.EPMNavigateHelper;
import wt.epm.navigator.relationship.UIRelationships;
import wt.fc.QueryResult;
import wt.part.WTPart;
import wt.util.WTException;

public class PartDocServiceCommand {

	/** The CAD documents associated with the part, actively or passively. */
	public static QueryResult getAssociatedCADDocuments(WTPart part) throws WTException {
		return new QueryResult(EPMNavigateHelper.navigate(part, UIRelationships.newAssociatedCADDocs(),
				new CollectItem[] { CollectItem.OTHERSIDE }).getResults(new ArrayList<>(), new String[0]));
	}
}
