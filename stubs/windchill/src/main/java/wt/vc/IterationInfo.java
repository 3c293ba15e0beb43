// Stand-in for Windchill's IterationInfo: the iteration number and whether it is the latest of its branch.
package wt.vc;

public class IterationInfo {

	int identifier = 1;
	boolean latest = true;

	public boolean isLatest() {
		return latest;
	}

	public int getIdentifier() {
		return identifier;
	}

	public void setLatest(boolean latest) {
		this.latest = latest;
	}

	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}
}
