// Stand-in for Windchill's UIRelationships: a part-to-CAD-document or CAD-document-to-part relationship, active, passive or both.
package wt.epm.navigator.relationship;

import com.ptc.windchill.uwgm.common.associate.AssociationType;

import wt.epm.EPMDocument;
import wt.fc.BinaryLink;
import wt.fc.Persistable;
import wt.part.WTPart;

public class UIRelationships {

	private final Class<?> otherSide;
	private final Boolean active;

	private UIRelationships(Class<?> otherSide, Boolean active) {
		this.otherSide = otherSide;
		this.active = active;
	}

	/** The CAD documents associated with a part, actively or passively. */
	public static UIRelationships newAssociatedCADDocs() {
		return new UIRelationships(EPMDocument.class, null);
	}

	/** The CAD documents associated with a part actively (true) or passively (false). */
	public static UIRelationships newAssociatedCADDocs(boolean active) {
		return new UIRelationships(EPMDocument.class, active);
	}

	/** The parts actively associated with a CAD document. */
	public static UIRelationships newActiveAssociatedParts() {
		return new UIRelationships(WTPart.class, true);
	}

	/** Whether the relationship goes over this link to the object on its other side. */
	public boolean follows(BinaryLink link, Persistable other) {
		return otherSide.isInstance(other)
				&& (active == null || active == (AssociationType.getAssociationType(link) == AssociationType.ACTIVE));
	}
}
