/*
 * Holds settings bound from "/executionCompletion": a stopping-check interval that defaults to one
 * second and a GC request delay that defaults to five seconds. Instances are built through the
 * generated immutable type. The Immutables @Value.Check hook rejects a stopping-check interval
 * that is not positive when an instance is built.
 */
package com.torronix.ratpack.exec.completion;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ExecutionCompletionConfigImpl;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

import org.immutables.value.Value;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/executionCompletion")
public interface ExecutionCompletionConfig extends BuildableValue<ExecutionCompletionConfig, ExecutionCompletionConfigImpl, ExecutionCompletionConfigImpl.Builder> {
    default Duration getStoppingCheckInterval() {
        return Duration.ofSeconds(1);
    }

    default Duration getGcRequestDelay() {
        return Duration.ofSeconds(5);
    }

    /**
     * Immutables calls this after construction. Duration.ofSeconds(0), or any negative duration,
     * fails isPositive, so Checks.checkArgument gets false along with a message naming the
     * offending value. The GC request delay is not checked here.
     */
    @Value.Check
    default void validateStoppingCheckInterval() {
        Checks.checkArgument(getStoppingCheckInterval().isPositive(), () -> "stoppingCheckInterval must be positive: " + getStoppingCheckInterval());
    }

    interface ExecutionCompletionConfigBuilder extends ValueBuilder<ExecutionCompletionConfig, ExecutionCompletionConfigImpl.Builder> {}
}
