/*
 * Exercises TempAccess end to end. It covers the per-package temp folder seen through a separate
 * class loader, and single-use files, folders and streams that are deleted after use. It also
 * covers copies held inside the temp root, name cleaning, the age-based cleanup and the size
 * count.
 */
package com.galrevik.wex.wt.framework.commons.temp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrevik.wex.kernel.impl.load.IsolatedClassLoader;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;

class TempAccessTest {

	/**
	 * Every test uses this shared singleton.
	 */
	final TempAccess temp = TempAccess.instance;

	@Test
	void tempAreaIsPerPackageAndSingleUseFilesAreRemoved() throws Exception {
		URL classes = TempAccess.class.getProtectionDomain().getCodeSource().getLocation();
		// TempAccess is loaded anew in an IsolatedClassLoader with a package id, and that copy's
		// instance must report a folder named after the id under WTTEMP. Reflection is needed
		// because the isolated class is distinct from the one this test compiles against.
		try (IsolatedClassLoader pkg = new IsolatedClassLoader("com.acme.pkg", new URL[] { classes }, getClass().getClassLoader())) {
			Class<?> isolated = pkg.loadClass(TempAccess.class.getName());
			File dir = (File) isolated.getMethod("getExtensionTempDir").invoke(isolated.getField("instance").get(null));
			assertEquals(new File(WTConstants.WTTEMP, "com.acme.pkg").getCanonicalFile(), dir);
		}

		File[] used = new File[3];
		// The ../ prefix is stripped, leaving notes.txt, and once the callback returns, the folder
		// that held the file is gone.
		String read = temp.singleUseNamedTempFile("../notes.txt", f -> {
			used[0] = f;
			Files.writeString(f.toPath(), "hello");
			return Files.readString(f.toPath());
		});
		assertEquals("hello", read);
		assertEquals("notes.txt", used[0].getName());
		assertFalse(used[0].getParentFile().exists());

		temp.singleUseTempDirectory(td -> {
			used[1] = td.file();
			td.createChildDirectory().createChildFile(".txt");
		});
		assertFalse(used[1].exists());

		// The returned stream still reads what the callback wrote, and the file is gone after
		// close.
		InputStream in = temp.singleUseInputStream(f -> Files.writeString((used[2] = f).toPath(), "data"));
		assertEquals("data", new String(in.readAllBytes()));
		in.close();
		assertFalse(used[2].exists());
	}

	@Test
	void copiesStayInsideTheTempRoot() throws Exception {
		File source = temp.createWexTempFile(".src");
		Files.writeString(source.toPath(), "content");
		File copy = temp.copy(source);
		assertEquals("content", Files.readString(copy.toPath()));
		assertEquals(source.getName(), temp.copyKeepName(source).getName());

		File outside = Files.createTempFile("outside", ".txt").toFile();
		assertThrows(IOException.class, () -> temp.copy(source, outside));
		assertThrows(IOException.class, () -> temp.getStreamOnCloseDelete(outside));
		// This folder shares the temp root's path as a string prefix but lies outside the root,
		// and both calls must reject it.
		File sibling = new File(temp.getFileWindchillTemp().getCanonicalPath() + "-other", "copy.txt");
		sibling.getParentFile().mkdirs();
		Files.writeString(sibling.toPath(), "sibling");
		assertThrows(IOException.class, () -> temp.copy(source, sibling));
		assertThrows(IOException.class, () -> temp.getStreamOnCloseDelete(sibling));
		// Separators and .. are removed, so ../ev\il/ becomes evil.
		assertEquals("evil", TempAccess.clean("../ev\\il/"));
	}

	@Test
	void cleanUpDeletesOnlyAgedFiles() throws Exception {
		File aged = temp.createWexTempDirectory();
		File old = new File(aged, "old.txt");
		Files.writeString(old.toPath(), "old");
		// A last access time of 0 makes the file old enough for cleanup, which also removes the
		// folder holding it, while a file made just now stays.
		Files.setAttribute(old.toPath(), "lastAccessTime", FileTime.fromMillis(0));
		File fresh = temp.createWexTempFile();

		temp.cleanWexTempArea();

		assertFalse(old.exists());
		assertFalse(aged.exists());
		assertTrue(fresh.exists());

		File root = temp.createWtTempDirectory();
		// A separate TempAccess on a fresh root with a wex subfolder, where the size count equals
		// the five bytes written.
		TempAccess area = new TempAccess(root.getPath(), new File(root, "wex").getPath(), 0);
		Files.writeString(area.createWexTempFile().toPath(), "12345");
		assertEquals(5, area.getExtensionTempDirSize());
	}
}
