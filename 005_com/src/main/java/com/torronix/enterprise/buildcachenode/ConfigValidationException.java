/*
 * Validation failure about config file content that carries one or more problem messages.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Joiner;

import java.util.Collections;
import java.util.List;

public final class ConfigValidationException extends ConfigException {

	/**
	 * Public so callers can read each problem; getMessage lists them one per line under a fixed
	 * heading.
	 */
	public final List<String> messages;

	public ConfigValidationException(String message) {
		this(Collections.singletonList(message));
	}

	public ConfigValidationException(List<String> messages) {
		this.messages = messages;
	}

	@Override
	public String getMessage() {
		return "The config file content is invalid:\n\n" + Joiner.on("\n").join(messages);
	}

}
