// Stand-in for Windchill's PreferenceImportHandler: imports a preference XML into the stand-in's preferences, logging into the caller's logBuffer.
package wt.preference.ixb.handlers.forclasses;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import wt.ixb.conflictFramework.conflictResolution.IXBConflictElement;
import wt.ixb.util.IXBConflictException;
import wt.util.WTException;

public class PreferenceImportHandler {

	private static final List<String> LEVELS = List.of("site", "org", "container", "user");

	/**
	 * The imported values by "level|qualifier|name"; the levels (2 site, 4 org, 8 container, 16 user) are the keys of
	 * the import tool's level maps, the qualifier names the organization, container or user ("" for the site).
	 */
	public static final Map<String, String> preferences = new ConcurrentHashMap<>();

	/**
	 * Imports the &lt;preference name level [qualifier] value&gt; elements of the file, all or those of the levels of the
	 * map (and of its qualifiers, when given). A changed value is a conflict unless overwrite: then nothing is imported,
	 * or, when the tool's static skipUnresolvedConflicts is set, that value is left out and the others are imported.
	 * The calling tool keeps its log in its static logBuffer, which it writes out only when the import filled it, and names
	 * the level that a restricted import goes to in its static applyToLevel and applyToLevelValue: the handler uses those.
	 */
	public void doImport(String file, HashMap<Integer, String[]> levelMap, boolean overwrite) throws WTException {
		Class<?> tool = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
		Map<String, String> values = new LinkedHashMap<>();
		List<IXBConflictElement> conflicts = new ArrayList<>();
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getElementsByTagName("preference");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				int level = 2 << LEVELS.indexOf(e.getAttribute("level"));
				String qualifier = e.getAttribute("qualifier"), name = e.getAttribute("name"), value = e.getAttribute("value");
				if (levelMap != null && !levelMap.isEmpty()) {
					String[] qualifiers = levelMap.get(level);
					if (!levelMap.containsKey(level) || qualifiers != null && !List.of(qualifiers).contains(qualifier)) {
						continue;
					}
					Object applyTo = field(tool, "applyToLevel"), applyToValue = field(tool, "applyToLevelValue");
					if (applyTo instanceof Integer && (Integer) applyTo != 0) {
						level = (Integer) applyTo;
						qualifier = level == 2 ? "" : String.valueOf(applyToValue);
					}
				}
				String key = level + "|" + qualifier + "|" + name, old = preferences.get(key);
				if (old != null && !old.equals(value) && !overwrite) {
					if (Boolean.TRUE.equals(field(tool, "skipUnresolvedConflicts"))) {
						continue;
					}
					conflicts.add(new IXBConflictElement("Value conflict on " + key + ": existing '" + old + "', imported '" + value + "'", new String[] { name }));
				}
				values.put(key, value);
			}
		} catch (Exception e) {
			throw new WTException(e);
		}
		if (!conflicts.isEmpty()) {
			throw new IXBConflictException(conflicts.toArray(new IXBConflictElement[0]));
		}
		preferences.putAll(values);
		Object log = field(tool, "logBuffer");
		values.forEach((key, value) -> {
			if (log instanceof StringBuffer) {
				((StringBuffer) log).append("Imported preference " + key + " = " + value + "\n");
			}
		});
	}

	private static Object field(Class<?> tool, String name) {
		try {
			return tool.getField(name).get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
