package com.galrevik.wex.kernel.api.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls the components of the loaded packages by "uid.method".
 */
public class WexInvoker {

	private static final Map<String, Map<String, Object>> components = new ConcurrentHashMap<>();

	/** Registers a component of a package under its uid. */
	public static void register(String wexId, String uid, Object component) {
		components.computeIfAbsent(wexId, k -> new ConcurrentHashMap<>()).put(uid, component);
	}

	/**
	 * Invokes the method of the component of the given package.
	 *
	 * @param wexId the package id
	 * @param call "uid.method"
	 * @param args the arguments of the method
	 * @return what the method returns
	 */
	public static Object invoke(String wexId, String call, Object... args) throws Exception {
		int dot = call.lastIndexOf('.');
		if (dot < 0) {
			throw new IllegalArgumentException("Call must read uid.method: " + call);
		}
		Object component = components.getOrDefault(wexId, Map.of()).get(call.substring(0, dot));
		if (component == null) {
			throw new IllegalArgumentException("No component " + call.substring(0, dot) + " in " + wexId);
		}
		String name = call.substring(dot + 1);
		for (Method method : component.getClass().getMethods()) {
			if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
				try {
					return method.invoke(component, args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		throw new NoSuchMethodException(call + " in " + wexId);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		return java.lang.invoke.MethodType.methodType(type).wrap().returnType();
	}
}
