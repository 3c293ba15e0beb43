/*
 * Finds the primary business object behind a workflow process or assigned activity. Callers pass a
 * process, an activity, or a reference to either. getObject unwraps references, getProcess maps an
 * activity to its parent process, and getPBO reads the process context's primaryBusinessObject
 * value. A string value is turned back into an object through one shared ReferenceFactory.
 */
package com.galrevik.wex.wt.framework.commons.workflow;

import wt.fc.ReferenceFactory;
import wt.fc.WTObject;
import wt.fc.WTReference;
import wt.util.WTException;
import wt.util.WTRuntimeException;
import wt.workflow.engine.ProcessData;
import wt.workflow.engine.WfProcess;
import wt.workflow.work.WfAssignedActivity;

/**
 * <p>
 * A helper class for workflow processes and activities
 * 
 */
public class WexWorkflowHelper {

	/**
	 * One factory, shared by every getPBO call, that resolves stored reference strings.
	 */
	protected static ReferenceFactory theReferenceFactory = new ReferenceFactory();

	public static WTObject getPBO ( WfProcess thisWfProcess )  throws WTException {
		
		WTObject thisPBO = null;
		
		if ( thisWfProcess == null ) {
			// A null process gives null, so getPBO(Object) also returns null for inputs that are
			// neither a process nor an assigned activity.
			return null;
		}
		ProcessData processContext = thisWfProcess.getContext();
		if ( processContext == null  )
		{
			throw new WTException ( "Cannot find process context for " 
					+ thisWfProcess.toString());
		}
		
		Object thisPBOReference = processContext.getValueObject("primaryBusinessObject");
		if ( thisPBOReference == null )
		{
			throw new WTException( "No attached business object" );
		}
		
		// A non-String value is left unresolved, so the method returns null instead of throwing.
		if ( thisPBOReference instanceof String ) {
			WTReference reference = theReferenceFactory.getReference( (String) thisPBOReference );
			thisPBO = (WTObject) reference.getObject();
		}	
		return thisPBO;
	}

	public static WTObject getPBO( Object self ) throws WTException {

		WfProcess process = getProcess( self );
		return getPBO( process );
	}

	public static WfProcess getProcess( Object self ) throws WTRuntimeException, WTException {
		Object myObject = getObject( self );

		WfProcess process = null;

		if ( myObject instanceof WfProcess ) {
			process = (WfProcess) myObject;
		}

		// Checked after the process case: an activity yields its parent process, and any other
		// object leaves process null.
		if ( myObject instanceof WfAssignedActivity ) {
			WfAssignedActivity activity = (WfAssignedActivity) myObject;
			process = activity.getParentProcess();
		}
		return process;

	}

	protected static Object getObject( Object self ) throws WTRuntimeException {

		// Inputs that are not references pass through unchanged.
		if ( self instanceof WTReference ) {
			WTReference reference = (WTReference) self;
			return reference.getObject();
		}
		return self;
	}
	
	
}
