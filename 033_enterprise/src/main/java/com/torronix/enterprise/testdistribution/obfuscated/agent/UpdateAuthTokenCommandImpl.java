package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "UpdateAuthTokenCommand",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class UpdateAuthTokenCommandImpl implements UpdateAuthTokenCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String token;

    private UpdateAuthTokenCommandImpl() {
        this.token = null;
    }

    /**
     * This instance is equal to all instances of {@code UpdateAuthTokenCommand} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof UpdateAuthTokenCommandImpl
            && equalTo((UpdateAuthTokenCommandImpl) another);
    }

    private boolean equalTo(UpdateAuthTokenCommandImpl another) {
        return token.equals(another.token);
    }

    /**
     * Computes a hash code from attributes: {@code token}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + token.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code UpdateAuthTokenCommand} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "UpdateAuthTokenCommand{"
            + "token=<redacted>"
            + "}";
    }
}
