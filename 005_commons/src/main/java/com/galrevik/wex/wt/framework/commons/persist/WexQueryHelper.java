package com.galrevik.wex.wt.framework.commons.persist;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import wt.fc.Persistable;
import wt.fc.QueryResult;
import wt.fc.ReferenceFactory;
import wt.fc.WTReference;
import wt.util.WTException;

public class WexQueryHelper {

	protected static final ReferenceFactory referenceFactory = new ReferenceFactory();
	
	
	/**
	 * Return the object of the provided oid.<br/>
	 * If the object is not found, a WTException is thrown.
	 * @param oid
	 * @return
	 * @throws WTException
	 */
	public static <T extends Persistable> T getObject(String oid) throws WTException {
		if (oid == null || oid.isEmpty()) {
			throw new WTException("oid is null");
		}
		
		WTReference ref = getReference(oid);
		if (ref == null) {
			throw new WTException("Reference not found " + oid);
		}
		
		return (T) ref.getObject();
	}

	/**
	 * Return the reference of the provided oid.<br/>
	 * Anything up to and including the first '~' is stripped after URL decoding.
	 * @param oid
	 * @return
	 * @throws WTException
	 */
	public static WTReference getReference(String oid) throws WTException {
		if (oid == null || oid.isEmpty()) {
			throw new WTException("oid is null");
		}

		oid = URLDecoder.decode(oid);
		int index = oid.indexOf('~');
		oid = oid.substring(index + 1);
		
		return referenceFactory.getReference(oid);
	}

	/**
	 * Return the list of objects stored in a queryResult.
	 * 
	 * @param qr
	 * @return
	 * @throws WTException
	 */
	public static <T> List<T> getListFromQueryResult(QueryResult qr) throws WTException {
		return getListFromQueryResult(qr, null);
	}
	
	/**
	 * Return the list of objects stored in a query.<br/>
	 * The entries corresponding to the provided class are returned. 
	 * 
	 * @param qr
	 * @param klass
	 * @return
	 * @throws WTException
	 */
	public static <T> List<T> getListFromQueryResult(QueryResult qr, Class klass) throws WTException {
		if (qr == null) {
			return null;
		}
		
		qr.reset();

		List<T> result = new ArrayList<T>(qr.size());
		while (qr.hasMoreElements()) {
			addObject(qr.nextElement(), klass, result);
		}

		return result;
	}
	
	/**
	 * For the query result which is an array of objects, each cell of the array is analysed.
	 * @param o
	 * @param klass
	 * @param result
	 */
	@SuppressWarnings("rawtypes")
	protected static <T> void addObject(Object o, Class klass, List<T> result) {
		if (o instanceof Object[]) {
			Object toAdd[] = (Object[]) o;
			for (Object candidate: toAdd) {
				addObject(candidate, klass, result);
			}
		} else {
			if (o == null) {
				return ;
			}
			
			if ((klass != null) && (!klass.isAssignableFrom(o.getClass()))) {
				return ;
			}
			
			result.add((T) o);
		}
	}
	
	/**
	 * Return the reference form of a persistable object.
	 * 
	 * @param persistable
	 * @return
	 * @throws WTException
	 */
	public static String getOid(Persistable persistable) throws WTException {
		if (persistable == null) {
			throw new RuntimeException("persistable is null");
		}
		
		return referenceFactory.getReferenceString(persistable);
	}

}
