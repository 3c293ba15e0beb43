// Stand-in for Windchill's SearchCondition: compares an attribute path read off an object ("master>name", "iterationInfo.latest").
package wt.query;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class SearchCondition {

	public static final String EQUAL = "=";
	public static final String LIKE = "LIKE";
	public static final String NOT_LIKE = "NOT LIKE";
	public static final String IS_TRUE = "TRUE";
	public static final String IS_FALSE = "FALSE";

	private final String attribute;
	private final String operator;
	private final Object value;
	private final boolean caseSensitive;
	private final String otherAttribute;

	public SearchCondition(Class<?> klass, String attribute, String operator, Object value) {
		this(klass, attribute, operator, value, true, null);
	}

	public SearchCondition(Class<?> klass, String attribute, String operator, String value, boolean caseSensitive) {
		this(klass, attribute, operator, value, caseSensitive, null);
	}

	public SearchCondition(Class<?> klass, String attribute, String operator) {
		this(klass, attribute, operator, null, true, null);
	}

	/** A join: the attribute of the first class equals the attribute of the second. */
	public SearchCondition(Class<?> klass, String attribute, Class<?> otherClass, String otherAttribute) {
		this(klass, attribute, EQUAL, null, true, otherAttribute);
	}

	/**
	 * The class argument is ignored and the attribute is not checked here. Windchill's
	 * constructors validate it against the class and throw QueryException, while this stub fails
	 * only in call, when a row is matched.
	 */
	private SearchCondition(Class<?> klass, String attribute, String operator, Object value, boolean caseSensitive, String otherAttribute) {
		this.attribute = attribute;
		this.operator = operator.trim().toUpperCase();
		this.value = value;
		this.caseSensitive = caseSensitive;
		this.otherAttribute = otherAttribute;
	}

	boolean matches(Object object, Object other) {
		Object read = read(object, attribute);
		Object expected = otherAttribute != null ? read(other, otherAttribute) : value;
		switch (operator) {
		case IS_TRUE:
			return Boolean.TRUE.equals(read);
		case IS_FALSE:
			return Boolean.FALSE.equals(read);
		case LIKE:
			return like(read, expected);
		case NOT_LIKE:
			return !like(read, expected);
		case EQUAL:
			if (read instanceof Number && expected instanceof Number) {
				return ((Number) read).doubleValue() == ((Number) expected).doubleValue();
			}
			return read != null && expected != null && (caseSensitive ? read.toString().equals(expected.toString())
					: read.toString().equalsIgnoreCase(expected.toString()));
		default:
			throw new IllegalArgumentException("Unsupported operator " + operator);
		}
	}

	private boolean like(Object read, Object pattern) {
		if (read == null || pattern == null) {
			return false;
		}
		StringBuilder regex = new StringBuilder();
		// Only % acts as a wildcard here, and an underscore matches itself. In SQL LIKE, which
		// Windchill queries use, an underscore stands for any one character.
		for (String part : pattern.toString().split("%", -1)) {
			regex.append(regex.length() == 0 ? "" : ".*").append(Pattern.quote(part));
		}
		return Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(read.toString()).matches();
	}

	/** Reads a path such as "master>name" or "thePersistInfo.theObjectIdentifier.id" through the getters. */
	static Object read(Object object, String path) {
		for (String name : path.split("[.>]")) {
			if (object == null) {
				return null;
			}
			if (name.startsWith("the") && name.length() > 3 && Character.isUpperCase(name.charAt(3))) {
				name = name.substring(3);
			}
			String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
			object = call(object, "get" + cap, "is" + cap);
		}
		return object;
	}

	private static Object call(Object object, String... names) {
		for (String name : names) {
			try {
				Method method = object.getClass().getMethod(name);
				method.setAccessible(true);
				return method.invoke(object);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("No attribute " + names[0].substring(3) + " on " + object.getClass().getName());
	}
}
