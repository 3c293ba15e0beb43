// Stand-in for Windchill's ConfigurableDescribeLink: a stored, typed link from a role A object to a role B object.
package wt.configurablelink;

import wt.fc.Persistable;
import wt.type.TypeDefinitionReference;

public class ConfigurableDescribeLink extends ConfigurableLink {

	private ConfigurableDescribeLink(Persistable roleA, Persistable roleB, TypeDefinitionReference type) {
		super(roleA, roleB, type);
	}

	public static ConfigurableDescribeLink newConfigurableDescribeLink(Persistable roleA, Persistable roleB, TypeDefinitionReference type) {
		return new ConfigurableDescribeLink(roleA, roleB, type);
	}
}
