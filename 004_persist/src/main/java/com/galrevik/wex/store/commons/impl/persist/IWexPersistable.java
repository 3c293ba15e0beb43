/*
 * Marker interface making implementing types Java-serializable, adding no methods.
 */
package com.galrevik.wex.store.commons.impl.persist;

import java.io.Serializable;

public interface IWexPersistable extends Serializable {

	static final long serialVersionUID = 1L;

}
