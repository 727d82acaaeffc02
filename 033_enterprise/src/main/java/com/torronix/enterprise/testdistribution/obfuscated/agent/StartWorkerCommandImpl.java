package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "StartWorkerCommand",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class StartWorkerCommandImpl implements StartWorkerCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String workerJarHash;

    private StartWorkerCommandImpl() {
        this.workerJarHash = null;
    }

    /**
     * This instance is equal to all instances of {@code StartWorkerCommand} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof StartWorkerCommandImpl
            && equalTo((StartWorkerCommandImpl) another);
    }

    private boolean equalTo(StartWorkerCommandImpl another) {
        return workerJarHash.equals(another.workerJarHash);
    }

    /**
     * Computes a hash code from attributes: {@code workerJarHash}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + workerJarHash.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code StartWorkerCommand} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "StartWorkerCommand{"
            + "workerJarHash=" + workerJarHash
            + "}";
    }
}
