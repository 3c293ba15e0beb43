// Stand-in for Windchill's AssociationType: whether a build rule associates its part and CAD document actively or passively.
package com.ptc.windchill.uwgm.common.associate;

import wt.epm.build.EPMBuildRule;
import wt.fc.BinaryLink;

public enum AssociationType {
	ACTIVE, PASSIVE;

	/** The owner build type; the stand-in's one rule for an active association. */
	private static final int OWNER_BUILD_TYPE = 7;

	/** ACTIVE for an owner build rule; PASSIVE for the other build types (content, image, contributing). */
	public static AssociationType getAssociationType(BinaryLink link) {
		if (!(link instanceof EPMBuildRule)) {
			throw new IllegalArgumentException("Not a build rule: " + link);
		}
		return ((EPMBuildRule) link).getBuildType() == OWNER_BUILD_TYPE ? ACTIVE : PASSIVE;
	}
}
