/*
 * Converts an object to a byte array with standard Java serialization and back again, reading
 * through DesignObjectInputStream; DesignDatabase keeps these bytes in its BLOB column.
 */
package com.veldavo.tshirtdesigner.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class ObjectSerializer {

	public static byte[] serialize(Object obj) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutput os = null;
		byte[] bytes = null;
		try {
			os = new ObjectOutputStream(out);
			os.writeObject(obj);
			// Closing before toByteArray flushes buffered data into out, so the array holds the
			// whole object; a write error skips this and null is returned.
			os.close();
			bytes = out.toByteArray();

		} catch (IOException e) {
			// serialization failed; null is returned
		}

		return bytes;
	}

	public static Object deserialize(byte[] data) {
		Object result = null;
		DesignObjectInputStream in = null;
		try {
			in = new DesignObjectInputStream(new ByteArrayInputStream(data));

			result = in.readObject();
			in.close();
		} catch (ClassNotFoundException e) {
			// A missing class or a read error gives null instead of an exception, so callers must
			// check for null.
			result = null;
		} catch (IOException e) {
			result = null;
		}
		return result;
	}
}
