// Stand-in for Windchill's EPMDocument: a CAD document version; a family table generic says so.
package wt.epm;

import wt.enterprise.RevisionControlled;

public class EPMDocument extends RevisionControlled {

	private boolean generic;

	protected EPMDocument() {
		super(new EPMDocumentMaster());
	}

	public static EPMDocument newEPMDocument(String number, String name, EPMDocumentType docType) {
		EPMDocument document = new EPMDocument();
		document.setNumber(number);
		document.setName(name);
		document.getMaster().setDocType(docType);
		return document;
	}

	@Override
	public EPMDocumentMaster getMaster() {
		return (EPMDocumentMaster) super.getMaster();
	}

	public EPMDocumentType getDocType() {
		return getMaster().getDocType();
	}

	public boolean isGeneric() {
		return generic;
	}

	public void setGeneric(boolean generic) {
		this.generic = generic;
	}
}
