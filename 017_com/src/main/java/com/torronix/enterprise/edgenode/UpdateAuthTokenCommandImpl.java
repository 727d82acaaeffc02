package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link UpdateAuthTokenCommand}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code UpdateAuthTokenCommandImpl.of()}.
 */
@Generated(from = "UpdateAuthTokenCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class UpdateAuthTokenCommandImpl implements UpdateAuthTokenCommand {
  @TaggedFieldSerializer.Tag(1)
  private final String token;

  private UpdateAuthTokenCommandImpl() {
    this.token = null;
  }

  private UpdateAuthTokenCommandImpl(String token) {
    this.token = Objects.requireNonNull(token, "token");
  }

  /**
   * Returns the value of the {@code token} attribute
   */
  @Override
  public String getToken() {
    return token;
  }

  /**
   * Accepts one attribute and creates new instance of {@code UpdateAuthTokenCommandImpl} value.
   * @param token value of token attribute
   * @return immutable instance
   */
  public static UpdateAuthTokenCommand of(String token) {
    return new UpdateAuthTokenCommandImpl(token);
  }

  /**
   * This instance is equal to all instances of {@code UpdateAuthTokenCommandImpl} that have equal attribute values.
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
   * Prints the immutable value {@code UpdateAuthTokenCommand}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateAuthTokenCommand{token=<redacted>}";
  }

}
