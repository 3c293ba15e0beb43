// Stand-in for Windchill's EPMStructureHelper: navigates the stored reference links of CAD documents and masters.
package wt.epm.structure;

import java.util.ArrayList;
import java.util.List;

import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.query.QuerySpec;
import wt.util.WTException;

public class EPMStructureHelper {

	public static final EPMStructureHelper service = new EPMStructureHelper();

	/** The documents referencing the master (or, not onlyOtherSide, the links) whose row [document, link] meets the spec. */
	public QueryResult navigateReferencedBy(EPMDocumentMaster master, QuerySpec spec, boolean onlyOtherSide) throws WTException {
		return navigate(master, false, spec, onlyOtherSide);
	}

	/** The masters the document references (or, not onlyOtherSide, the links) whose row [master, link] meets the spec. */
	public QueryResult navigateReferences(EPMDocument document, QuerySpec spec, boolean onlyOtherSide) throws WTException {
		return navigate(document, true, spec, onlyOtherSide);
	}

	private QueryResult navigate(Persistable seed, boolean fromDocument, QuerySpec spec, boolean onlyOtherSide) {
		List<Object> found = new ArrayList<>();
		for (EPMReferenceLink link : PersistenceHelper.manager.all(EPMReferenceLink.class)) {
			if ((fromDocument ? link.getReferencedBy() : link.getReferences()) != seed) {
				continue;
			}
			Persistable other = fromDocument ? link.getReferences() : link.getReferencedBy();
			if (spec == null || spec.matches(other, link)) {
				found.add(onlyOtherSide ? other : link);
			}
		}
		return new QueryResult(found);
	}
}
