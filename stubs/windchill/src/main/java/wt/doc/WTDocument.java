// Stand-in for Windchill's WTDocument: a document version, with its type and department.
package wt.doc;

import wt.enterprise.RevisionControlled;

public class WTDocument extends RevisionControlled {

	private DocumentType docType;
	private DepartmentList department;

	protected WTDocument() {
		super(new WTDocumentMaster());
	}

	public static WTDocument newWTDocument() {
		return new WTDocument();
	}

	@Override
	public WTDocumentMaster getMaster() {
		return (WTDocumentMaster) super.getMaster();
	}

	public void setDocType(DocumentType docType) {
		this.docType = docType;
	}

	public void setDepartment(DepartmentList department) {
		this.department = department;
	}
}
