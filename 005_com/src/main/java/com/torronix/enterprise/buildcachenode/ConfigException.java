/*
 * Unchecked base type for config failures, so callers can catch serialization and validation
 * errors together. Each constructor passes straight to RuntimeException.
 */
package com.torronix.enterprise.buildcachenode;

public abstract class ConfigException extends RuntimeException {

	public ConfigException() {
		super();
	}

	public ConfigException(Throwable cause) {
		super(cause);
	}

	public ConfigException(String message) {
		super(message);
	}

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}

}
