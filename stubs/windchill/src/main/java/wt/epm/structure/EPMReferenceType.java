// Stand-in for Windchill's EPMReferenceType: the kind of a CAD reference (DRAWING, ...).
package wt.epm.structure;

public class EPMReferenceType {

	private final String value;

	private EPMReferenceType(String value) {
		this.value = value;
	}

	public static EPMReferenceType toEPMReferenceType(String value) {
		// Accepts any string, unlike Windchill, which throws for an unknown value.
		return new EPMReferenceType(value);
	}

	@Override
	public String toString() {
		return value;
	}
}
