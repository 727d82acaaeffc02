package com.torronix.enterprise.gradleplugin.internal.reporting;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "GradleTestExecutorDescriptor", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class GradleTestExecutorDescriptor
implements TestExecutorDescriptor {
  private final String name;
  private final String hostname;
  private final String poolId;
  private final boolean isRemote;

  private GradleTestExecutorDescriptor(
      String name,
      String hostname,
      String poolId,
      boolean isRemote) {
    this.name = name;
    this.hostname = hostname;
    this.poolId = poolId;
    this.isRemote = isRemote;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getHostname() {
    return hostname;
  }

  @Override
  public String getPoolId() {
    return poolId;
  }

  @Override
  public boolean isRemote() {
    return isRemote;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof GradleTestExecutorDescriptor
        && equalTo((GradleTestExecutorDescriptor) another);
  }

  private boolean equalTo(GradleTestExecutorDescriptor another) {
    return name.equals(another.name)
        && Objects.equals(hostname, another.hostname)
        && Objects.equals(poolId, another.poolId)
        && isRemote == another.isRemote;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + Objects.hashCode(hostname);
    h += (h << 5) + Objects.hashCode(poolId);
    h += (h << 5) + Boolean.hashCode(isRemote);
    return h;
  }

  @Override
  public String toString() {
    return "GradleTestExecutorDescriptor{"
        + "name=" + name
        + ", hostname=" + hostname
        + ", poolId=" + poolId
        + ", isRemote=" + isRemote
        + "}";
  }

  public static Builder builder() {
    return new Builder();
  }

  @Generated(from = "GradleTestExecutorDescriptor", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_IS_REMOTE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String name;
    private @Nullable String hostname;
    private @Nullable String poolId;
    private boolean isRemote;

    private Builder() {
    }

    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    public final Builder hostname(String hostname) {
      this.hostname = hostname;
      return this;
    }

    public final Builder poolId(String poolId) {
      this.poolId = poolId;
      return this;
    }

    public final Builder isRemote(boolean isRemote) {
      this.isRemote = isRemote;
      initBits &= ~INIT_BIT_IS_REMOTE;
      return this;
    }

    public GradleTestExecutorDescriptor build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new GradleTestExecutorDescriptor(name, hostname, poolId, isRemote);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_IS_REMOTE) != 0) attributes.add("isRemote");
      return "Cannot build GradleTestExecutorDescriptor, some of required attributes are not set "
          + attributes;
    }
  }
}
