package com.torronix.enterprise.testdistribution.obfuscated.rejection;

import com.torronix.enterprise.testdistribution.obfuscated.a.f;
import com.torronix.enterprise.testdistribution.obfuscated.a.h;
import com.torronix.enterprise.testdistribution.obfuscated.a.u;
import com.torronix.enterprise.testdistribution.obfuscated.l.c;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "BuildRejection", generator = "Immutables")
@Immutable
final class ImmutableBuildRejection implements BuildRejection {
  private final String message;

  private ImmutableBuildRejection() {
    this.message = null;
  }

  private ImmutableBuildRejection(String message) {
    this.message = Objects.requireNonNull(message, "message");
  }

  @u(a = "message")
  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildRejection
        && equalTo((ImmutableBuildRejection) another);
  }

  private boolean equalTo(ImmutableBuildRejection another) {
    return message.equals(another.message);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + message.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BuildRejection{"
        + "message=" + message
        + "}";
  }

  @Deprecated
  @c
  @f(e = f.b.NONE)
  @Generated(from = "BuildRejection", generator = "Immutables")
  static final class BuildRejectionJson implements BuildRejection {
    @Nullable String message;
    @u(a = "message")
    public void setMessage(String message) {
      this.message = message;
    }
    @Override
    public String getMessage() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @h(a = h.a.DELEGATING)
  static ImmutableBuildRejection fromJson(BuildRejectionJson json) {
    ImmutableBuildRejection instance = (ImmutableBuildRejection) ImmutableBuildRejection.of(json.message);
    
    return instance;
  }

  /**
   * Creates an immutable instance of {@link BuildRejection BuildRejection}.
   * @param message The value for the {@code message} attribute
   * @return An immutable BuildRejection instance
   */
  public static BuildRejection of(String message) {
    return new ImmutableBuildRejection(message);
  }
}
