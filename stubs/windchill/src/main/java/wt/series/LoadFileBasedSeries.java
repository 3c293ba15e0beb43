// Stand-in for Windchill's LoadFileBasedSeries: reads series files (lines "name=value,value,...") into the known series.
package wt.series;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class LoadFileBasedSeries {

	/** The series read, by name: their values in order. */
	public static final Map<String, List<String>> series = new ConcurrentHashMap<>();

	private static void processLoadFile(String file) throws IOException {
		Properties read = new Properties();
		try (Reader in = new FileReader(file)) {
			read.load(in);
		}
		for (String name : read.stringPropertyNames()) {
			series.put(name, List.of(read.getProperty(name).split("\\s*,\\s*")));
		}
	}
}
