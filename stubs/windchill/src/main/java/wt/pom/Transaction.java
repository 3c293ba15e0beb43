// Stand-in for Windchill's Transaction: the in-memory store has nothing to start, commit or roll back.
package wt.pom;

public class Transaction {

	public void start() {
	}

	public void commit() {
	}

	public void rollback() {
	}
}
