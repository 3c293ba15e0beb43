// Stand-in for Windchill's WfAssignedActivity: an activity assigned in a workflow process.
package wt.workflow.work;

import wt.fc.WTObject;
import wt.workflow.engine.WfProcess;

public class WfAssignedActivity extends WTObject {

	private final WfProcess parentProcess;

	private WfAssignedActivity(WfProcess parentProcess) {
		this.parentProcess = parentProcess;
	}

	public static WfAssignedActivity newWfAssignedActivity(WfProcess parentProcess) {
		return new WfAssignedActivity(parentProcess);
	}

	public WfProcess getParentProcess() {
		return parentProcess;
	}
}
