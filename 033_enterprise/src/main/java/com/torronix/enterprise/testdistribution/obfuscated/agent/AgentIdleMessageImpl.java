package com.torronix.enterprise.testdistribution.obfuscated.agent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "AgentIdleMessage",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentIdleMessageImpl implements AgentIdleMessage {

    private AgentIdleMessageImpl() {}

    /**
     * This instance is equal to all instances of {@code AgentIdleMessage}.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentIdleMessageImpl
            && equalTo((AgentIdleMessageImpl) another);
    }

    private boolean equalTo(AgentIdleMessageImpl another) {
        return true;
    }

    /**
     * Returns a constant hash code value.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Prints the immutable value {@code AgentIdleMessage}.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "AgentIdleMessage{"
            + "}";
    }

    private static final AgentIdleMessageImpl INSTANCE = intern(new AgentIdleMessageImpl());

    private static AgentIdleMessageImpl intern(AgentIdleMessageImpl instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }
}
