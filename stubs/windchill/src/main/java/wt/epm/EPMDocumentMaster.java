// Stand-in for Windchill's EPMDocumentMaster: the master of a CAD document, with its document type.
package wt.epm;

import wt.enterprise.Master;

public class EPMDocumentMaster extends Master {

	private EPMDocumentType docType;

	public EPMDocumentType getDocType() {
		return docType;
	}

	public void setDocType(EPMDocumentType docType) {
		this.docType = docType;
	}
}
