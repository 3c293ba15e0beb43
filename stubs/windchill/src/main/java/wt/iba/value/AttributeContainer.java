// Stand-in for Windchill's AttributeContainer: the IBA values an object holds.
package wt.iba.value;

public interface AttributeContainer {
}
