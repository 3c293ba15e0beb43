// Stand-in for Windchill's QueryException: a query that cannot be built.
package wt.query;

import wt.util.WTException;

public class QueryException extends WTException {

	public QueryException(String message) {
		super(message);
	}
}
