package com.torronix.enterprise.testdistribution.obfuscated.rejection;

import com.torronix.enterprise.testdistribution.obfuscated.a.f;
import com.torronix.enterprise.testdistribution.obfuscated.a.h;
import com.torronix.enterprise.testdistribution.obfuscated.a.w;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "BuildRejection",
    generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class BuildRejectionImpl implements BuildRejection {
  private final String message;
  private BuildRejectionImpl() {
    this.message = null;
  }
  private BuildRejectionImpl(String message) {
    this.message = Objects.requireNonNull(message, "message");
  }
  @w(a = "message")
  @Override
  public String getMessage() {
    return message;
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildRejectionImpl
        && equalTo(0, (BuildRejectionImpl) another);
  }
  private boolean equalTo(int synthetic, BuildRejectionImpl another) {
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
    return "BuildRejection{message=" + message + "}";
  }
  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  @f(e = f.b.NONE)
  @Generated(
          from = "BuildRejection",
          generator = "Immutables")
  static final class Json implements BuildRejection {
    @Nullable String message;
    @w(a = "message")
    public void setMessage(String message) {
      this.message = message;
    }
    @Override
    public String getMessage() { throw new UnsupportedOperationException(); }
  }
  @Deprecated
  @h(a = h.a.DELEGATING)
  static BuildRejectionImpl fromJson(Json json) {
    BuildRejectionImpl instance = (BuildRejectionImpl) of(json.message);
    return instance;
  }
  /**
   * Creates an immutable instance of {@link BuildRejection}.
   * @param message The value for the {@code message} attribute
   * @return An immutable instance of BuildRejection
   */
  public static BuildRejection of(String message) {
    return new BuildRejectionImpl(message);
  }
}
