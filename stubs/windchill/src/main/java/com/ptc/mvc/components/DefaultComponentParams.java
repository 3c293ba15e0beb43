// Stand-in for Windchill's DefaultComponentParams: component parameters around a context object.
package com.ptc.mvc.components;

public class DefaultComponentParams implements ComponentParams {

	private final Object contextObject;

	public DefaultComponentParams(Object contextObject) {
		this.contextObject = contextObject;
	}

	@Override
	public Object getContextObject() {
		return contextObject;
	}
}
