/*
 * Config content rejected by checks, holding one or more messages. The message shown joins them
 * one per line under a fixed heading, so every problem is reported at once.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Joiner;

import java.util.Collections;
import java.util.List;

public final class InvalidConfigException extends ConfigException {
    public final List<String> messages;

    public InvalidConfigException(String message) {
        this(Collections.singletonList(message));
    }

    public InvalidConfigException(List<String> messages) {
        this.messages = messages;
    }

    @Override
    public String getMessage() {
        return "The config file content is invalid:\n\n" + Joiner.on("\n").join(messages);
    }
}
