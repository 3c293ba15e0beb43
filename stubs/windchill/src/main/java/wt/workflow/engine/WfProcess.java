// Stand-in for Windchill's WfProcess: a workflow process with its variables (context).
package wt.workflow.engine;

import wt.fc.WTObject;

public class WfProcess extends WTObject {

	private final ProcessData context;

	private WfProcess(ProcessData context) {
		this.context = context;
	}

	public static WfProcess newWfProcess(ProcessData context) {
		return new WfProcess(context);
	}

	public ProcessData getContext() {
		return context;
	}
}
