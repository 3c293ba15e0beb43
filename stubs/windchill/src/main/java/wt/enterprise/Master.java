// Stand-in for Windchill's Master: number and name shared by the versions of an object.
package wt.enterprise;

import wt.fc.WTObject;
import wt.vc.Mastered;

public abstract class Master extends WTObject implements Mastered {

	private String number;
	private String name;

	@Override
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
