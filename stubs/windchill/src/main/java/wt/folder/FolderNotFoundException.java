// Stand-in for Windchill's FolderNotFoundException: no folder at that path.
package wt.folder;

import wt.util.WTException;

public class FolderNotFoundException extends WTException {

	public FolderNotFoundException(String message) {
		super(message);
	}
}
