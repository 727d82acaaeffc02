/*
 * Message with no fields; singleton = true makes the generated ImmutableEmptyMessage.of() return
 * one shared instance, and TYPE exposes that generated class.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import org.immutables.value.Value;

/**
 * An empty message
 */
@Value.Immutable(singleton = true)
public interface EmptyMessage extends TestExecutionMessage {

	Class<? extends EmptyMessage> TYPE = ImmutableEmptyMessage.class;

	static EmptyMessage create() {
		return ImmutableEmptyMessage.of();
	}

}
