/*
 * Converts objects to and from the stored content format: the object wrapped in
 * WexTransportObject, Java-serialized, then gzip-compressed. serialize builds the whole payload in
 * memory and returns a stream over the bytes. deserialize reverses the format and closes the
 * stream it is given.
 */
package com.galrevik.wex.store.commons.impl.persist;

import com.galrevik.wex.kernel.impl.remote.WexTransportObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class WexStoreSerializer {

	@SuppressWarnings("unchecked")
	public static <T> T deserialize(InputStream is) throws Exception {

		// Listing is among the resources closes the caller's stream as well once reading ends.
		try (is; GZIPInputStream gzi = new GZIPInputStream(is);
				ObjectInputStream ois = new ObjectInputStream(gzi)) {

			WexTransportObject<T> stored = (WexTransportObject<T>) ois.readObject();
			return stored.getObject();
		}
	}

	public static <T> InputStream serialize(T object) throws Exception {

		WexTransportObject<T> stored = new WexTransportObject<>(object);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Both streams close before toByteArray, so the gzip trailer is in the buffer. Without
		// that the bytes would be a truncated gzip stream.
		try (GZIPOutputStream gzo = new GZIPOutputStream(baos);
				ObjectOutputStream oos = new ObjectOutputStream(gzo)) {
			oos.writeObject(stored);
		}

		return new ByteArrayInputStream(baos.toByteArray());
	}
}
