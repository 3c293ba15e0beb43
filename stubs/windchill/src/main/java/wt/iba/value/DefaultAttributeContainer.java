// Stand-in for Windchill's DefaultAttributeContainer: the IBA values of one holder, in the order they were added.
package wt.iba.value;

import java.util.ArrayList;
import java.util.List;

import wt.iba.constraint.IBAConstraintException;
import wt.iba.definition.litedefinition.AttributeDefDefaultView;
import wt.iba.value.litevalue.AbstractValueView;

public class DefaultAttributeContainer implements AttributeContainer {

	private final List<AbstractValueView> values = new ArrayList<>();

	public AbstractValueView[] getAttributeValues() {
		return values.toArray(new AbstractValueView[0]);
	}

	public void addAttributeValue(AbstractValueView value) throws IBAConstraintException {
		if (value == null || value.getDefinition() == null) {
			throw new IBAConstraintException("No value or no definition");
		}
		values.add(value);
	}

	/** Removes every value of the definition (same global name). */
	public void deleteAttributeValues(AttributeDefDefaultView definition) throws IBAConstraintException {
		if (definition == null) {
			throw new IBAConstraintException("No definition");
		}
		values.removeIf(value -> value.getDefinition().getName().equals(definition.getName()));
	}
}
