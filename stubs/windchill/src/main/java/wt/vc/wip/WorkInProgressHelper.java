// Stand-in for Windchill's WorkInProgressHelper: check-out to a working copy, check-in as the next iteration, undo.
package wt.vc.wip;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import wt.enterprise.RevisionControlled;
import wt.fc.PersistenceHelper;
import wt.folder.Folder;
import wt.util.WTException;
import wt.util.WTPropertyVetoException;

public class WorkInProgressHelper {

	public static final WorkInProgressHelper service = new WorkInProgressHelper();

	/** original -> working copy */
	private final Map<Workable, Workable> checkedOut = Collections.synchronizedMap(new IdentityHashMap<>());

	public static boolean isCheckedOut(Workable workable) throws WTException {
		return service.checkedOut.containsKey(workable) || service.checkedOut.containsValue(workable);
	}

	public static boolean isWorkingCopy(Workable workable) throws WTException {
		return service.checkedOut.containsValue(workable);
	}

	public Workable workingCopyOf(Workable original) throws WTException {
		return checkedOut.get(original);
	}

	public Folder getCheckoutFolder() throws WTException {
		// This stub gives everyone one fixed "/Checked Out" folder, while Windchill gives the
		// session user's own checked-out folder.
		return () -> "/Checked Out";
	}

	public CheckoutLink checkout(Workable original, Folder folder, String note) throws WTException, WTPropertyVetoException {
		if (isCheckedOut(original)) {
			throw new WTException("Already checked out");
		}
		RevisionControlled copy = ((RevisionControlled) original).copy(false);
		copy.setFolder(folder);
		PersistenceHelper.manager.save(copy);
		checkedOut.put(original, copy);
		return new CheckoutLink(copy);
	}

	/** The working copy becomes the latest iteration; the original is latest no more. */
	public Workable checkin(Workable workingCopy, String note) throws WTException, WTPropertyVetoException {
		// This stub ignores the note, while Windchill keeps the check-in note as the new
		// iteration's note.
		RevisionControlled original = (RevisionControlled) originalOf(workingCopy);
		RevisionControlled copy = (RevisionControlled) workingCopy;
		original.getIterationInfo().setLatest(false);
		copy.getIterationInfo().setLatest(true);
		copy.setFolder(() -> original.getFolderPath());
		checkedOut.remove(original);
		return (Workable) PersistenceHelper.manager.save(copy);
	}

	/** Drops the working copy and gives back the original. */
	public Workable undoCheckout(Workable workingCopy) throws WTException, WTPropertyVetoException {
		Workable original = originalOf(workingCopy);
		checkedOut.remove(original);
		PersistenceHelper.manager.delete((RevisionControlled) workingCopy);
		return original;
	}

	private Workable originalOf(Workable workingCopy) throws WTException {
		synchronized (checkedOut) {
			for (Map.Entry<Workable, Workable> entry : checkedOut.entrySet()) {
				if (entry.getValue() == workingCopy) {
					return entry.getKey();
				}
			}
		}
		throw new WTException("Not a working copy");
	}
}
