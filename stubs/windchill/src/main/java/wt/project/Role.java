// Stand-in for Windchill's Role: a team role by name, equal when the names are.
package wt.project;

public class Role {

	private final String name;

	private Role(String name) {
		this.name = name;
	}

	public static Role toRole(String name) {
		return new Role(name);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Role && ((Role) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
