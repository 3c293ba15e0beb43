// Stand-in for Windchill's WTPartMaster: the master of a part.
package wt.part;

import wt.enterprise.Master;

public class WTPartMaster extends Master {

	private boolean endItem;

	public boolean isEndItem() {
		return endItem;
	}

	public void setEndItem(boolean endItem) {
		this.endItem = endItem;
	}
}
