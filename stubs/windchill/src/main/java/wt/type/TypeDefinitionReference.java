// Stand-in for Windchill's TypeDefinitionReference: the id and branch id of a stored type definition.
package wt.type;

public class TypeDefinitionReference {

	private final Key key;

	private TypeDefinitionReference(long id, long branchId) {
		key = new Key(id, branchId);
	}

	public static TypeDefinitionReference newTypeDefinitionReference(long id, long branchId) {
		return new TypeDefinitionReference(id, branchId);
	}

	public Key getKey() {
		return key;
	}

	public static class Key {

		private final long id;
		private final long branchId;

		Key(long id, long branchId) {
			this.id = id;
			this.branchId = branchId;
		}

		public long getId() {
			return id;
		}

		public long getBranchId() {
			return branchId;
		}
	}
}
