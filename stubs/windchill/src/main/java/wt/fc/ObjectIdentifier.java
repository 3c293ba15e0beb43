// Stand-in for Windchill's ObjectIdentifier: class name and id of a stored object.
package wt.fc;

import java.util.Objects;

public class ObjectIdentifier {

	private final String classname;
	private final long id;

	public ObjectIdentifier(String classname, long id) {
		this.classname = classname;
		this.id = id;
	}

	public String getClassname() {
		return classname;
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ObjectIdentifier && ((ObjectIdentifier) o).id == id && ((ObjectIdentifier) o).classname.equals(classname);
	}

	@Override
	public int hashCode() {
		return Objects.hash(classname, id);
	}

	@Override
	public String toString() {
		return classname + ":" + id;
	}
}
