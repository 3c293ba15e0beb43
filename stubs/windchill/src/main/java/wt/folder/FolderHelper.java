// Stand-in for Windchill's FolderHelper: folders by path in a container, kept in the store.
package wt.folder;

import wt.fc.PersistenceHelper;
import wt.inf.container.WTContainerRef;
import wt.util.WTException;

public class FolderHelper {

	public static final FolderHelper service = new FolderHelper();

	public static void assignLocation(FolderEntry entry, Folder folder) {
		entry.setFolder(folder);
	}

	public Folder getFolder(String path, WTContainerRef containerRef) throws WTException {
		for (SubFolder folder : PersistenceHelper.manager.all(SubFolder.class)) {
			if (folder.getFolderPath().equals(path) && folder.getContainer() == containerRef.getContainer()) {
				return folder;
			}
		}
		throw new FolderNotFoundException("No folder " + path);
	}

	public SubFolder createSubFolder(String path, WTContainerRef containerRef) throws WTException {
		return (SubFolder) PersistenceHelper.manager.save(new SubFolder(path, containerRef.getContainer()));
	}
}
