/*
 * Immutable value limited to two modes, local and remote. Each mode's string form is "execution="
 * plus the mode, and toString returns exactly that text.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.enterprise.util.Preconditions;

import java.io.Serializable;
import java.util.concurrent.Callable;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public abstract class ExecutionMode {

    public static final Class<? extends ExecutionMode> TYPE = ImmutableExecutionMode.class;

    public static final ExecutionMode LOCAL_EXECUTION = execution("local");
    public static final ExecutionMode REMOTE_EXECUTION = execution("remote");

    public static ExecutionMode execution(String value) {
        // Any other value fails the check, and so does null, because "local".equals(null) is
        // false. The message supplier is cast to Serializable.
        Preconditions.checkArgument("local".equals(value) || "remote".equals(value),
                (Callable<Object> & Serializable) () -> "Only local/remote execution is supported, but was: " + value);
        return ImmutableExecutionMode.of("execution=" + value);
    }

    abstract String asString();

    @Override
    public String toString() {
        return asString();
    }

}
