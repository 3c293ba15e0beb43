// Stand-in for Windchill's PreferenceUtilityForExpImp: writes the import logs and finds users for the preference import.
package wt.preference;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import wt.org.WTPrincipal;
import wt.org.WTUser;
import wt.util.WTException;

public class PreferenceUtilityForExpImp {

	/** Writes (or appends) the buffer to the file, making its folder, and returns the file's path. */
	public static Object writeToFile(StringBuffer buffer, String path, boolean append) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file, append)) {
			writer.write(buffer.toString());
		}
		return file.getPath();
	}

	/** The stored user of that name, or null. */
	public static WTUser getUser(String name) throws WTException {
		return WTPrincipal.findUser(name);
	}
}
