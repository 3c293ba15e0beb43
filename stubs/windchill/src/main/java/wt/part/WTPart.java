// Stand-in for Windchill's WTPart: a part version.
package wt.part;

import wt.enterprise.RevisionControlled;

public class WTPart extends RevisionControlled {

	protected WTPart() {
		super(new WTPartMaster());
	}

	public static WTPart newWTPart(String number, String name) {
		WTPart part = new WTPart();
		part.setNumber(number);
		part.setName(name);
		return part;
	}

	@Override
	public WTPartMaster getMaster() {
		return (WTPartMaster) super.getMaster();
	}

	public boolean isEndItem() {
		return getMaster().isEndItem();
	}
}
