// Stand-in for Windchill's LifeCycleState: the life-cycle state an object is in.
package wt.lifecycle;

public class LifeCycleState {

	private State state = State.toState("INWORK");

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
