// Stand-in for Windchill's Iterated: an object kept in iterations.
package wt.vc;

public interface Iterated {

	IterationInfo getIterationInfo();
}
