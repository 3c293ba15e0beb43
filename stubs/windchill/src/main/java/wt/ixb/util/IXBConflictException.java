// Stand-in for Windchill's IXBConflictException: an import stopped on conflicts.
package wt.ixb.util;

import wt.ixb.conflictFramework.conflictResolution.IXBConflictElement;
import wt.util.WTException;

public class IXBConflictException extends WTException {

	private final IXBConflictElement[] elements;

	public IXBConflictException(IXBConflictElement[] elements) {
		super(elements.length + " conflicts");
		this.elements = elements;
	}

	public Object[] getConflictElements() {
		return elements;
	}
}
