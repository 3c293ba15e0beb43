/*
 * Maps each constant to the integer build-rule code it stands for, and valueOf(int) scans every
 * constant for a matching code, returning null when none matches, for example valueOf(3).
 */
package com.galrevik.wex.wt.framework.commons.cad.association;

public enum WexBuildRuleType {
	
		//see wt.epm.build.EPMBuildRule		
		OWNER(7),
		CONTRIBUTING_CONTENT(2),
		CONTRIBUTING_IMAGE(6),
		IMAGE(4),
		CONTENT(0),
		DELETE(-1);
		
		private final int epmBuildRuleInt;		
		WexBuildRuleType(int epmBuildRuleInt) {
			this.epmBuildRuleInt = epmBuildRuleInt;
		}
		
		public static WexBuildRuleType valueOf(int value) {
			for (WexBuildRuleType enumValue: WexBuildRuleType.values()) {
				if (enumValue.getEPMBuildTypeInt() == value) {
					return enumValue;
				}
			}
			return null;
		}
		
		public int getEPMBuildTypeInt() {
			return epmBuildRuleInt;
		}
}
