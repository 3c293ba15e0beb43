// Stand-in for Windchill's Typed: an object with a (soft) type.
package wt.type;

public interface Typed {

	TypeDefinitionReference getTypeDefinitionReference();

	void setTypeDefinitionReference(TypeDefinitionReference reference);
}
