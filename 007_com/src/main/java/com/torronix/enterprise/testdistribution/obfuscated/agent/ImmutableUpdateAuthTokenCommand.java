package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "UpdateAuthTokenCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableUpdateAuthTokenCommand implements UpdateAuthTokenCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String token;

  private ImmutableUpdateAuthTokenCommand() {
    this.token = null;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUpdateAuthTokenCommand
        && isEqualTo((ImmutableUpdateAuthTokenCommand) another);
  }

  private boolean isEqualTo(ImmutableUpdateAuthTokenCommand another) {
    return token.equals(another.token);
  }

  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + token.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "UpdateAuthTokenCommand{token=<redacted>}";
  }
}
