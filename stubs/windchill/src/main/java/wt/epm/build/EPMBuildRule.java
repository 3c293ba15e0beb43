// Stand-in for Windchill's EPMBuildRule: a stored link from a CAD document (role A) to the part it builds (role B), with its build type.
package wt.epm.build;

import wt.epm.EPMDocument;
import wt.fc.ObjectToObjectLink;
import wt.part.WTPart;

public class EPMBuildRule extends ObjectToObjectLink {

	private final int buildType;

	protected EPMBuildRule(EPMDocument source, WTPart target, int buildType) {
		super(source, target);
		this.buildType = buildType;
	}

	public static EPMBuildRule newEPMBuildRule(EPMDocument source, WTPart target, int buildType) {
		return new EPMBuildRule(source, target, buildType);
	}

	public int getBuildType() {
		return buildType;
	}
}
