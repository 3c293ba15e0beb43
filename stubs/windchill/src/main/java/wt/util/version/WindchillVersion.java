// Stand-in for Windchill's WindchillVersion: release and date code of the installed Windchill ("wnc"), from the home's wt.properties.
package wt.util.version;

import com.ptc.windchill.instassm.ReleaseId;

import java.io.IOException;

import wt.util.WTException;
import wt.util.WTProperties;

public class WindchillVersion {

	/** "wnc" reads wt.windchill.release and wt.windchill.datecode; another assembly is not installed. */
	public static ReleaseId getInstalledAssemblyReleaseIdFor(String assembly) throws WTException {
		if (!"wnc".equals(assembly)) {
			throw new WTException("Assembly " + assembly + " is not installed");
		}
		try {
			WTProperties properties = WTProperties.getLocalProperties();
			return new ReleaseId(properties.getProperty("wt.windchill.release"), properties.getProperty("wt.windchill.datecode"));
		} catch (IOException e) {
			throw new WTException(e);
		}
	}

	public static String getSupportDateCodeFor(ReleaseId id) {
		return id.getDateCode();
	}

	public static String getSupportReleaseNumberFor(ReleaseId id) {
		return id.getRelease();
	}
}
