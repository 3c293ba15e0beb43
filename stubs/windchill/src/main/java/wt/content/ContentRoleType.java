// Stand-in for Windchill's ContentRoleType: the role of a content file (PRIMARY, SECONDARY).
package wt.content;

public class ContentRoleType {

	public static final ContentRoleType PRIMARY = new ContentRoleType("PRIMARY");
	public static final ContentRoleType SECONDARY = new ContentRoleType("SECONDARY");

	private final String name;

	private ContentRoleType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
