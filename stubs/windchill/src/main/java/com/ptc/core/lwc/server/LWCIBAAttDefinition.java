// Stand-in for Windchill's LWCIBAAttDefinition: names the class of the soft (IBA) attributes of a type.
package com.ptc.core.lwc.server;

public class LWCIBAAttDefinition {
}
