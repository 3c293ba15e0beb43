// Stand-in for Windchill's BinaryLink: a stored link between a role A and a role B object.
package wt.fc;

public interface BinaryLink extends Persistable {

	Persistable getRoleAObject();

	Persistable getRoleBObject();
}
