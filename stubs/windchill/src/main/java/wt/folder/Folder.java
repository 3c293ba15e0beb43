// Stand-in for Windchill's Folder: a folder of a container, by path.
package wt.folder;

public interface Folder {

	String getFolderPath();
}
