/*
 * Unchecked exception that only carries another throwable as cause.
 */
package com.torronix.enterprise.edgenode;

@SuppressWarnings("serial")
class WrappedException extends RuntimeException {

	WrappedException(Throwable e) {
		super(e);
	}
}
