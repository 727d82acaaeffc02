package com.torronix.enterprise.testdistribution.obfuscated.worker;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "RequestFileCommand",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class RequestFileCommandImpl implements RequestFileCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String hash;

    private RequestFileCommandImpl() {
        this.hash = null;
    }

    @Override
    public String getHash() {
        @Nullable String hashOptional = this.hash;
        return hashOptional;
    }

    /**
     * This instance is equal to all instances of {@code RequestFileCommand} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof RequestFileCommandImpl
            && equalTo((RequestFileCommandImpl) another);
    }

    private boolean equalTo(RequestFileCommandImpl another) {
        return hash.equals(another.hash);
    }

    /**
     * Computes a hash code from attributes: {@code hash}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + hash.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code RequestFileCommand} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "RequestFileCommand{"
            + "hash=" + hash
            + "}";
    }
}
