package com.veldavo.tshirtdesigner.database;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads stored designs, resolving their classes through the app's own class loader.
 */
public class DesignObjectInputStream extends ObjectInputStream {

	public DesignObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		// Looks the name up in this class's loader without running static initializers; an unknown
		// name throws ClassNotFoundException.
		return Class.forName(desc.getName(), false, DesignObjectInputStream.class.getClassLoader());
	}
}
