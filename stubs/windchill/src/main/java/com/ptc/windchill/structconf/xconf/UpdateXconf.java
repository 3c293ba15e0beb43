// Stand-in for Windchill's UpdateXconf: edits the home's declarations.xconf (1) or site.xconf (2): site properties and included xconf files.
package com.ptc.windchill.structconf.xconf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateXconf {

	private static final String PROPERTY = "Property", INCLUDE = "ConfigurationRef", HREF = "xlink:href";

	private final File home = Paths.getHome();
	private final File file;
	private final Document doc;

	public UpdateXconf(int which) throws Exception {
		file = new File(home, which == 1 ? "declarations.xconf" : "site.xconf");
		doc = read(file);
	}

	private static Document read(File xconf) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xconf);
	}

	/** Sets the property, to be propagated to the target file (codebase/wt.properties when null). */
	public void addOrUpdate(String name, String value, File targetFile) {
		Element property = find(PROPERTY, "name", name);
		if (property == null) {
			property = doc.createElement(PROPERTY);
			property.setAttribute("name", name);
			doc.getDocumentElement().appendChild(property);
		}
		String target = targetFile == null ? "codebase/wt.properties" : targetFile.getPath();
		if (targetFile != null && targetFile.isAbsolute() && targetFile.toPath().startsWith(home.toPath())) {
			target = home.toPath().relativize(targetFile.toPath()).toString();
		}
		property.setAttribute("overridable", "true");
		property.setAttribute("targetFile", target.replace('\\', '/'));
		property.setAttribute("value", value);
	}

	/** The value this file sets for the property, or null. */
	public String getValue(String name) {
		Element property = find(PROPERTY, "name", name);
		return property == null ? null : property.getAttribute("value");
	}

	/** Includes the xconf file (a path absolute or relative to the home) once. */
	public void addInclude(String path) {
		if (find(INCLUDE, HREF, path) == null) {
			Element include = doc.createElement(INCLUDE);
			include.setAttribute(HREF, path);
			doc.getDocumentElement().appendChild(include);
		}
	}

	public void removeInclude(String path) {
		Element include = find(INCLUDE, HREF, path);
		if (include != null) {
			include.getParentNode().removeChild(include);
		}
	}

	public void save() throws Exception {
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
	}

	private Element find(String tag, String attribute, String value) {
		NodeList nodes = doc.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			if (((Element) nodes.item(i)).getAttribute(attribute).equals(value)) {
				return (Element) nodes.item(i);
			}
		}
		return null;
	}

	/** {name, value, targetFile} of each property the xconf file sets, those of the files it includes first. */
	public static List<String[]> properties(File xconf) throws Exception {
		List<String[]> properties = new ArrayList<>();
		Element root = read(xconf).getDocumentElement();
		NodeList includes = root.getElementsByTagName(INCLUDE);
		for (int i = 0; i < includes.getLength(); i++) {
			File included = new File(((Element) includes.item(i)).getAttribute(HREF));
			properties.addAll(properties(included.isAbsolute() ? included : new File(Paths.getHome(), included.getPath())));
		}
		NodeList nodes = root.getElementsByTagName(PROPERTY);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element p = (Element) nodes.item(i);
			String target = p.getAttribute("targetFile");
			properties.add(new String[] { p.getAttribute("name"), p.hasAttribute("value") ? p.getAttribute("value") : p.getAttribute("default"),
					target.isEmpty() ? "codebase/wt.properties" : target });
		}
		return properties;
	}
}
