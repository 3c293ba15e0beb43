// Stand-in for Windchill's EPMDocumentType: the kind of CAD document (CADASSEMBLY, CADCOMPONENT, CADDRAWING, ...).
package wt.epm;

public class EPMDocumentType {

	private final String value;

	private EPMDocumentType(String value) {
		this.value = value;
	}

	public static EPMDocumentType toEPMDocumentType(String value) {
		// Accepts any string, unlike Windchill, which throws for an unknown value.
		return new EPMDocumentType(value);
	}

	@Override
	public String toString() {
		return value;
	}
}
