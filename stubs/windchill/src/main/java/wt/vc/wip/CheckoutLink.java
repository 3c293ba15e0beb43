// Stand-in for Windchill's CheckoutLink: ties an original to its working copy.
package wt.vc.wip;

public class CheckoutLink {

	private final Workable workingCopy;

	CheckoutLink(Workable workingCopy) {
		this.workingCopy = workingCopy;
	}

	public Workable getWorkingCopy() {
		return workingCopy;
	}
}
