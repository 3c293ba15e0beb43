/*
 * Checks that WexWorkflowHelper resolves the primary business object from the reference string
 * stored under primaryBusinessObject in a process's data. It must do so from the process, from one
 * of its activities, or from a reference to an activity, and throw WTException when the process
 * has no data or no such value.
 */
package com.galrevik.wex.wt.framework.commons.workflow;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wt.doc.WTDocument;
import wt.fc.ObjectReference;
import wt.fc.PersistenceHelper;
import wt.fc.ReferenceFactory;
import wt.util.WTException;
import wt.workflow.engine.ProcessData;
import wt.workflow.engine.WfProcess;
import wt.workflow.work.WfAssignedActivity;

class WexWorkflowHelperTest {

	@Test
	void pboOfAProcessAnActivityOrAReference() throws Exception {
		WTDocument doc = (WTDocument) PersistenceHelper.manager.save(WTDocument.newWTDocument());
		ProcessData data = ProcessData.newProcessData();
		data.setValue("primaryBusinessObject", new ReferenceFactory().getReferenceString(doc));
		WfProcess process = WfProcess.newWfProcess(data);
		WfAssignedActivity activity = WfAssignedActivity.newWfAssignedActivity(process);
		assertSame(doc, WexWorkflowHelper.getPBO(process));
		assertSame(doc, WexWorkflowHelper.getPBO(activity));
		assertSame(doc, WexWorkflowHelper.getPBO(ObjectReference.newObjectReference(activity)));

		// Both null process data and data lacking the value give WTException rather than null.
		assertThrows(WTException.class, () -> WexWorkflowHelper.getPBO(WfProcess.newWfProcess(null)));
		assertThrows(WTException.class, () -> WexWorkflowHelper.getPBO(WfProcess.newWfProcess(ProcessData.newProcessData())));
	}
}
