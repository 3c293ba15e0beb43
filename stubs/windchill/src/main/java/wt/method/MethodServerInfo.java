// Stand-in for Windchill's MethodServerInfo: what a method server tells of itself.
package wt.method;

import java.io.Serializable;

public class MethodServerInfo implements Serializable {

	public Object jmxConnectInfo;

	public MethodServerInfo(Object jmxConnectInfo) {
		this.jmxConnectInfo = jmxConnectInfo;
	}
}
