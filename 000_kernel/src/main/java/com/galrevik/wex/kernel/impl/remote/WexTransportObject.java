package com.galrevik.wex.kernel.impl.remote;

import java.io.Serializable;

/**
 * A serializable holder of an object that crosses a process or a store.
 */
public class WexTransportObject<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final T object;

	public WexTransportObject(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}
}
