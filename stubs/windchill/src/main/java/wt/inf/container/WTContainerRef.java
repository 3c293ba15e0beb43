// Stand-in for Windchill's WTContainerRef: a reference to a container.
package wt.inf.container;

import wt.fc.ObjectReference;

public class WTContainerRef extends ObjectReference {

	private WTContainerRef(WTContainer container) {
		super(container);
	}

	public static WTContainerRef newWTContainerRef(WTContainer container) {
		return new WTContainerRef(container);
	}

	public WTContainer getContainer() {
		return (WTContainer) getObject();
	}

	public WTContainer getReferencedContainer() {
		return getContainer();
	}
}
