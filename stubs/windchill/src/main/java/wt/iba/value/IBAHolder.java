// Stand-in for Windchill's IBAHolder: an object that holds IBA values.
package wt.iba.value;

public interface IBAHolder {

	AttributeContainer getAttributeContainer();

	void setAttributeContainer(AttributeContainer container);
}
