// Stand-in for Windchill's EPMVariantLink: a stored link from a family table instance (role A) to its generic's master (role B).
package wt.epm.familytable;

import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.fc.ObjectToObjectLink;

public class EPMVariantLink extends ObjectToObjectLink {

	protected EPMVariantLink(EPMDocument instance, EPMDocumentMaster generic) {
		super(instance, generic);
	}

	public static EPMVariantLink newEPMVariantLink(EPMDocument instance, EPMDocumentMaster generic) {
		return new EPMVariantLink(instance, generic);
	}
}
