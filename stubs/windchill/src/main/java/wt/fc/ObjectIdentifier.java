// Stand-in for Windchill's ObjectIdentifier: class name and id of a stored object.
package wt.fc;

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
}
