// Stand-in for the maker's shared library, which no registry serves: file helpers.
package com.eldatra.common.util.javax;

import java.io.IOException;
import java.nio.file.Paths;

public class Files {
	public static String contentsAsString(String fileName) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(Paths.get(fileName)));
	}
}
