// Stand-in for Windchill's FolderEntry: an object that is kept in a folder.
package wt.folder;

public interface FolderEntry {

	String getFolderPath();

	void setFolder(Folder folder);
}
