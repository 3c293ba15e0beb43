// Stand-in for Windchill's SubFolder: a stored folder with its path in a container.
package wt.folder;

import wt.fc.WTObject;
import wt.inf.container.WTContainer;

public class SubFolder extends WTObject implements Folder {

	private final String path;
	private final WTContainer container;

	SubFolder(String path, WTContainer container) {
		this.path = path;
		this.container = container;
	}

	@Override
	public String getFolderPath() {
		return path;
	}

	WTContainer getContainer() {
		return container;
	}
}
