// Stand-in for Windchill's Series: a version value ("A" < "B" < ... < "Z" < "AA") that compares.
package wt.series;

import wt.vc.VersionControlException;

public class Series {

	private final String value;

	private Series(String value) {
		this.value = value;
	}

	public static Series newSeries(String value) {
		return new Series(value);
	}

	public String getValue() {
		return value;
	}

	public boolean greaterThan(Series other) throws VersionControlException {
		if (other == null) {
			throw new VersionControlException("No series to compare with");
		}
		int byLength = Integer.compare(value.length(), other.value.length());
		return byLength != 0 ? byLength > 0 : value.compareTo(other.value) > 0;
	}

	/** The value that follows this one. */
	public Series next() {
		char[] chars = value.toCharArray();
		for (int i = chars.length - 1; i >= 0; i--) {
			if (chars[i] != 'Z') {
				chars[i]++;
				return new Series(new String(chars));
			}
			chars[i] = 'A';
		}
		return new Series("A" + new String(chars));
	}
}
