package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "RegisterAgentCommand",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class RegisterAgentCommandImpl implements RegisterAgentCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String name;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final String hostname;
    @TaggedFieldSerializer.Tag(value = 3, annexed = false)
    private final Set<AgentCapability> capabilities;

    private RegisterAgentCommandImpl() {
        this.name = null;
        this.hostname = null;
        this.capabilities = null;
    }

    /**
     * This instance is equal to all instances of {@code RegisterAgentCommand} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof RegisterAgentCommandImpl
            && equalTo((RegisterAgentCommandImpl) another);
    }

    private boolean equalTo(RegisterAgentCommandImpl another) {
        return name.equals(another.name)
            && hostname.equals(another.hostname)
            && capabilities.equals(another.capabilities);
    }

    /**
     * Computes a hash code from attributes: {@code name}, {@code hostname}, {@code capabilities}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + name.hashCode();
        h += (h << 5) + hostname.hashCode();
        h += (h << 5) + capabilities.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code RegisterAgentCommand} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "RegisterAgentCommand{"
            + "name=" + name
            + ", hostname=" + hostname
            + ", capabilities=" + capabilities
            + "}";
    }
}
