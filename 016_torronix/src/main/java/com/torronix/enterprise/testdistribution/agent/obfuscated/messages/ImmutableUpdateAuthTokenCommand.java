package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(
        from = "UpdateAuthTokenCommand",
        generator = "Immutables"
)
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableUpdateAuthTokenCommand implements UpdateAuthTokenCommand {
    @TaggedFieldSerializer.Tag(1)
    private final String token;

    private ImmutableUpdateAuthTokenCommand() {
        this.token = null;
    }

    private ImmutableUpdateAuthTokenCommand(String token) {
        this.token = Objects.requireNonNull(token, "token");
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableUpdateAuthTokenCommand && this.equalTo(0, (ImmutableUpdateAuthTokenCommand)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableUpdateAuthTokenCommand another) {
        return this.token.equals(another.token);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        return h + (h << 5) + this.token.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateAuthTokenCommand{token=<redacted>}";
    }

    public static UpdateAuthTokenCommand of(String token) {
        return new ImmutableUpdateAuthTokenCommand(token);
    }
}
