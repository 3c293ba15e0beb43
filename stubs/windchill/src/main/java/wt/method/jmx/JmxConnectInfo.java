// Stand-in for Windchill's JmxConnectInfo: identifies the JVM of a method server.
package wt.method.jmx;

import java.io.Serializable;

public class JmxConnectInfo implements Serializable {

	private final int localJvmId;

	public JmxConnectInfo(int localJvmId) {
		this.localJvmId = localJvmId;
	}

	public int getLocalJvmId() {
		return localJvmId;
	}
}
