/*
 * Checks objects out and back in through the work-in-progress service, and remembers whether this
 * instance did the checkout itself. Call doCheckout first, then doCheckin or undoCheckout on the
 * same instance. The later calls act only when that flag is set, so an object that was already
 * checked out beforehand is returned untouched. Property veto exceptions are rethrown as
 * WTException with only their localized message.
 */
package com.galrevik.wex.wt.framework.commons.wip;

import wt.folder.Folder;
import wt.util.WTException;
import wt.util.WTPropertyVetoException;
import wt.vc.wip.WorkInProgressHelper;
import wt.vc.wip.Workable;

public class WexWipHelper {
	
	/**
	 * Set only by the most recent doCheckout, so each object needs its own helper or its own
	 * checkout/checkin pair.
	 */
	boolean didCheckout = false;
	/**
	 * Stays null unless setCheckInComment is called, so the one-argument doCheckin then checks in
	 * with a null comment.
	 */
	String checkInComment;
	
	public boolean didCheckout( ) {
		return didCheckout;
	}
	
	public void setCheckInComment( String checkInComment ) {
		this.checkInComment = checkInComment;
	}

	public Workable doCheckout( Workable thisWorkable ) throws WTException {
	    return doCheckout( thisWorkable , "");
	}
	
	public Workable doCheckout( Workable thisWorkable, String comment ) throws WTException {
		
		try {			
			// Cleared first, so a checkout that throws leaves checkin and undo as no-ops.
			didCheckout = false;
			
			if ( WorkInProgressHelper.isCheckedOut( thisWorkable ) == true ) {
				// Already checked out: only the working copy has to be fetched
				if ( WorkInProgressHelper.isWorkingCopy( thisWorkable ) == false ) {
					// Swaps an original for its working copy, so callers always get back the
					// editable copy.
					thisWorkable = WorkInProgressHelper.service.workingCopyOf( thisWorkable );
				}
			} else {
				Folder checkedout = WorkInProgressHelper.service.getCheckoutFolder();
				thisWorkable = WorkInProgressHelper.service.checkout
				       ( thisWorkable, checkedout, comment ).getWorkingCopy();
				didCheckout = true;
			}
		
			return thisWorkable;
			
		} catch ( WTPropertyVetoException wtpe ) {
			throw new WTException ( wtpe.getLocalizedMessage() );
		}	
	}
	
	public Workable doCheckin( Workable thisWorkable  ) throws WTException {
	    return doCheckin( thisWorkable, checkInComment );
	}
	
	public Workable doCheckin( Workable thisWorkable, String comment ) throws WTException {
		try {
			// Skips the checkin when the object was already checked out before doCheckout, leaving
			// that existing checkout open.
			if ( didCheckout ) {
				thisWorkable = WorkInProgressHelper.service.checkin( thisWorkable, comment );
			}
		
			return thisWorkable;
			
		} catch ( WTPropertyVetoException wtpe ) {
			throw new WTException ( wtpe.getLocalizedMessage() );
		}
	}
	
	public Workable undoCheckout( Workable thisWorkable ) throws WTException {
		try {
			if ( didCheckout ) {
				thisWorkable = WorkInProgressHelper.service.undoCheckout( thisWorkable );
			}
		
			return thisWorkable;
			
		} catch ( WTPropertyVetoException wtpe ) {
			throw new WTException ( wtpe.getLocalizedMessage() );
		}
	}
	
}
