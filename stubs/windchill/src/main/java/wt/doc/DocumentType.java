// Stand-in for Windchill's DocumentType: the enumerated document types, "$$Document" first as the default.
package wt.doc;

public class DocumentType {

	private static final DocumentType[] SET = { new DocumentType("$$Document"), new DocumentType("$$Plan") };

	private final String value;

	private DocumentType(String value) {
		this.value = value;
	}

	public static DocumentType getDocumentTypeDefault() {
		return SET[0];
	}

	@Override
	public String toString() {
		return value;
	}
}
