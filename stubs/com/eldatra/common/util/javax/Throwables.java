// Stand-in for the maker's shared library, which no registry serves: stack trace helpers.
package com.eldatra.common.util.javax;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Throwables {
	public static String getCurrentStackTraceAsString() {
		StringWriter writer = new StringWriter();
		new Throwable("current stack trace").printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
