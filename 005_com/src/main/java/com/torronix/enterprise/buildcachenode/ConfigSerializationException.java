/*
 * Config failure raised when reading, binding or writing config goes wrong; it always carries a
 * message.
 */
package com.torronix.enterprise.buildcachenode;

public final class ConfigSerializationException extends ConfigException {

	public ConfigSerializationException(String message) {
		super(message);
	}

	public ConfigSerializationException(String message, Throwable cause) {
		super(message, cause);
	}

}
