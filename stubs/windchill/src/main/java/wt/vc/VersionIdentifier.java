// Stand-in for Windchill's VersionIdentifier: the version letter of a branch.
package wt.vc;

import wt.series.Series;

public class VersionIdentifier {

	private final Series series;

	private VersionIdentifier(Series series) {
		this.series = series;
	}

	public static VersionIdentifier newVersionIdentifier(String value) {
		return new VersionIdentifier(Series.newSeries(value));
	}

	public Series getSeries() {
		return series;
	}
}
