// Stand-in for Windchill's ExchangeContainer: the site, administered by "Administrator".
package wt.inf.container;

public class ExchangeContainer extends WTContainer {

	ExchangeContainer() {
		super("Site");
	}
}
