// Stand-in for the maker's shared library, which no registry serves: an unchecked exception.
package com.eldatra.common.error;

public class FetchRuntimeException extends RuntimeException {
	public FetchRuntimeException(String message) {super(message);}
	public FetchRuntimeException(Throwable cause) {super(cause);}
}
