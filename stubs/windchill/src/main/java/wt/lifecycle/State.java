// Stand-in for Windchill's State: a life-cycle state by name (INWORK, RELEASED, ...).
package wt.lifecycle;

public class State {

	private final String name;

	private State(String name) {
		this.name = name;
	}

	public static State toState(String name) {
		return new State(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
