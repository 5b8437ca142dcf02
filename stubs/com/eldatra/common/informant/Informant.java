// Stand-in for the maker's shared library, which no registry serves: reports what is not implemented.
package com.eldatra.common.informant;

public class Informant {
	public static void notYetImplemented() {
		throw new UnsupportedOperationException("not yet implemented");
	}
}
