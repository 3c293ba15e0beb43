// Stand-in for Windchill's ComponentParams: the parameters a table component is built with (its context object).
package com.ptc.mvc.components;

public interface ComponentParams {

	Object getContextObject();
}
