/*
 * Checks that WexWipHelper remembers whether it made the checkout itself and only then checks in
 * or undoes. Its own checkout is checked in as the new latest iteration. A checkout made elsewhere
 * stays a working copy. Undoing its own checkout of a fresh document returns the original and
 * deletes the working copy.
 */
package com.galrevik.wex.wt.framework.commons.wip;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wt.doc.WTDocument;
import wt.fc.PersistenceHelper;
import wt.vc.wip.WorkInProgressHelper;
import wt.vc.wip.Workable;

class WexWipHelperTest {

	@Test
	void checksInOrUndoesOnlyWhatItCheckedOut() throws Exception {
		WTDocument doc = (WTDocument) PersistenceHelper.manager.save(WTDocument.newWTDocument());
		WexWipHelper wip = new WexWipHelper();
		Workable copy = wip.doCheckout(doc, "c4");
		assertTrue(wip.didCheckout());
		assertTrue(WorkInProgressHelper.isWorkingCopy(copy));
		assertSame(copy, wip.doCheckin(copy, "c4 in"));
		assertFalse(WorkInProgressHelper.isCheckedOut(copy));
		assertTrue(((WTDocument) copy).getIterationInfo().isLatest());
		assertFalse(doc.getIterationInfo().isLatest());

		Workable other = WorkInProgressHelper.service.checkout(copy, WorkInProgressHelper.service.getCheckoutFolder(), "").getWorkingCopy();
		WexWipHelper second = new WexWipHelper();
		// The document is already checked out, so the existing working copy comes back and
		// didCheckout stays false.
		assertSame(other, second.doCheckout(copy));
		assertFalse(second.didCheckout());
		// Neither call acts on a checkout this helper did not make, so other is still a working
		// copy afterwards.
		second.doCheckin(other);
		second.undoCheckout(other);
		assertTrue(WorkInProgressHelper.isWorkingCopy(other));

		WTDocument fresh = (WTDocument) PersistenceHelper.manager.save(WTDocument.newWTDocument());
		WexWipHelper third = new WexWipHelper();
		Workable dropped = third.doCheckout(fresh);
		assertSame(fresh, third.undoCheckout(dropped));
		assertFalse(WorkInProgressHelper.isCheckedOut(fresh));
		assertNull(PersistenceHelper.manager.get(dropped.getPersistInfo().getObjectIdentifier().getId()));
	}
}
