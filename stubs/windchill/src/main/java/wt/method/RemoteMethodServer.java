// Stand-in for Windchill's RemoteMethodServer: the local method server; invoke calls the target's method in this JVM.
package wt.method;

import java.lang.reflect.Method;

import wt.method.jmx.JmxConnectInfo;

public class RemoteMethodServer {

	/** True inside the method server, where the remote forms run directly. */
	public static final boolean ServerFlag = true;

	private static final RemoteMethodServer local = new RemoteMethodServer("MethodServer");

	private String serviceName;
	private String userName;
	private String password;
	private final MethodServerInfo info = new MethodServerInfo(new JmxConnectInfo((int) ProcessHandle.current().pid()));

	private RemoteMethodServer(String serviceName) {
		this.serviceName = serviceName;
	}

	public static RemoteMethodServer getDefault() {
		return local;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public MethodServerInfo getInfo() {
		return info;
	}

	/** Calls the named method of the target (or, with no target, the static method of the class) with the arguments. */
	public Object invoke(String methodName, String className, Object target, Class<?>[] argTypes, Object[] args) throws Exception {
		Class<?> klass = target != null ? target.getClass() : Class.forName(className);
		for (Class<?> c = klass; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(methodName, argTypes);
				method.setAccessible(true);
				return method.invoke(target, args);
			} catch (NoSuchMethodException e) {
				continue;
			}
		}
		throw new NoSuchMethodException(methodName + " of " + klass.getName());
	}
}
