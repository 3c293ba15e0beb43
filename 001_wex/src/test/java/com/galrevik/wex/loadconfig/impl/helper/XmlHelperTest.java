/*
 * Checks that XmlHelper rewrites loader XML files to point at a load area, and that it reads a
 * loader file into WexLoadFile entries.
 */
package com.galrevik.wex.loadconfig.impl.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrevik.wex.load.impl.binding.WexLoader.WexLoadData.WexLoadFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlHelperTest {

	@TempDir
	Path area;

	/**
	 * Writes the XML into the temp area, lets updateResourceXml rewrite the named file in place,
	 * and returns the new text.
	 */
	String update(String name, String xml) throws Exception {
		Files.writeString(area.resolve(name), xml);
		WexLoadFile file = new WexLoadFile();
		file.setFile(name);
		XmlHelper.instance.updateResourceXml(file, area.toString());
		return Files.readString(area.resolve(name));
	}

	@Test
	void updateResourceXmlPointsAtTheLoadArea() throws Exception {
		// An empty standard12_0.dtd is placed in the area, and the rewritten file keeps that
		// doctype.
		Files.writeString(area.resolve("standard12_0.dtd"), "");
		String csv = update("a.xml", "<?xml version=\"1.0\"?><!DOCTYPE NmLoader SYSTEM \"standard12_0.dtd\"><NmLoader><csvpath>parts.csv</csvpath></NmLoader>");
		// A bare csvpath becomes the area's CONTENTS/parts.csv, and a file without a doctype is
		// rewritten the same way.
		assertTrue(csv.contains("<csvpath>" + area + "/CONTENTS/parts.csv</csvpath>") && csv.contains("\"standard12_0.dtd\""), csv);
		assertTrue(update("d.xml", "<NmLoader><csvpath>parts.csv</csvpath></NmLoader>").contains("<csvpath>" + area + "/CONTENTS/parts.csv</csvpath>"));
		String report = update("b.xml", "<Configuration><csvxml>report.xml</csvxml></Configuration>");
		// A csvxml of report.xml becomes CONTENTS/Exported_QML_report.xml, and the file gains the
		// standard_wex.dtd doctype.
		assertTrue(report.contains("<csvxml>" + area + "/CONTENTS/Exported_QML_report.xml</csvxml>") && report.contains("\"standard_wex.dtd\""), report);
		String left = "<Configuration><csvxml>other/report.xml</csvxml></Configuration>";
		// A csvxml that names a subfolder is left as written.
		assertEquals(left, update("c.xml", left));
	}

	@Test
	void getLoadDataReadsALoaderFile() throws Exception {
		Path xml = Files.writeString(area.resolve("loader.xml"),
				"<loader><load-data><load-file><file>x.xml</file><container>/c</container></load-file><load-file><file>y.xml</file><container/></load-file></load-data></loader>");
		// An empty container element is accepted, and only the file names and the first container
		// are checked.
		List<WexLoadFile> files = XmlHelper.instance.getLoadData(xml.toFile()).getLoadData().getLoadFile();
		assertEquals(2, files.size());
		assertEquals("x.xml", files.get(0).getFile());
		assertEquals("/c", files.get(0).getContainer());
		assertEquals("y.xml", files.get(1).getFile());
	}
}
