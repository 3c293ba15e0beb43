// Stand-in for Windchill's ConfigurableMastersLink: a stored, typed link between two masters.
package wt.configurablelink;

import wt.type.TypeDefinitionReference;
import wt.vc.Mastered;

public class ConfigurableMastersLink extends ConfigurableLink {

	private ConfigurableMastersLink(Mastered roleA, Mastered roleB, TypeDefinitionReference type) {
		super(roleA, roleB, type);
	}

	public static ConfigurableMastersLink newConfigurableMastersLink(Mastered roleA, Mastered roleB, TypeDefinitionReference type) {
		return new ConfigurableMastersLink(roleA, roleB, type);
	}
}
