// Stand-in for Windchill's LoadFromFile: parses an XML load file and records each object it loads.
package wt.load;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import wt.util.WTException;

public class LoadFromFile {

	/** What was loaded: per element under the root, its "tag", the file's "dtd", the parameters (CONT_PATH) and its fields. */
	public static final List<Map<String, String>> loaded = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Ignores mapFile, user, cmdLine and attributes, and leaves returnObjects unchanged. It only
	 * records each element's fields in loaded, where Windchill's doFileImport creates the objects
	 * the file describes.
	 */
	public static boolean doFileImport(String dataFile, String mapFile, String user, Vector<Object> returnObjects, Hashtable<String, String> cmdLine,
			Hashtable<String, String> attributes, Hashtable<String, String> params) throws WTException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = factory.newDocumentBuilder().parse(new File(dataFile));
			for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Map<String, String> object = new LinkedHashMap<>();
					object.put("tag", n.getNodeName());
					object.put("dtd", doc.getDoctype() == null ? "" : doc.getDoctype().getSystemId());
					if (params != null) {
						object.putAll(params);
					}
					for (Node field = n.getFirstChild(); field != null; field = field.getNextSibling()) {
						if (field instanceof Element) {
							object.put(field.getNodeName(), field.getTextContent().trim());
						}
					}
					loaded.add(object);
				}
			}
			return true;
		} catch (Exception e) {
			throw new WTException(e);
		}
	}
}
