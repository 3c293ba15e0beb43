// Stand-in for Windchill's EPMReferenceLink: a stored link by which a CAD document (role A) references a master (role B).
package wt.epm.structure;

import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.fc.ObjectToObjectLink;

public class EPMReferenceLink extends ObjectToObjectLink {

	private final EPMReferenceType referenceType;
	private final int depType;

	protected EPMReferenceLink(EPMDocument referencedBy, EPMDocumentMaster references, EPMReferenceType referenceType, int depType) {
		super(referencedBy, references);
		this.referenceType = referenceType;
		this.depType = depType;
	}

	public static EPMReferenceLink newEPMReferenceLink(EPMDocument referencedBy, EPMDocumentMaster references,
			EPMReferenceType referenceType, int depType) {
		return new EPMReferenceLink(referencedBy, references, referenceType, depType);
	}

	public EPMDocument getReferencedBy() {
		return (EPMDocument) getRoleAObject();
	}

	public EPMDocumentMaster getReferences() {
		return (EPMDocumentMaster) getRoleBObject();
	}

	public EPMReferenceType getReferenceType() {
		return referenceType;
	}

	public int getDepType() {
		return depType;
	}
}
