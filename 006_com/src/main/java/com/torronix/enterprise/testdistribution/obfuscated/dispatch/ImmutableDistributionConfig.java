package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestDistributionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableDistributionConfig implements FeatureToggle {
  private final boolean enabled;

  private ImmutableDistributionConfig() {
    this.enabled = false;
  }

  private ImmutableDistributionConfig(boolean isEnabled) {
    this.enabled = isEnabled;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDistributionConfig
        && equalTo(0, (ImmutableDistributionConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableDistributionConfig another) {
    return enabled == another.enabled;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(enabled);
    return h;
  }

  @Override
  public String toString() {
    return "TestDistributionConfig{"
        + "isEnabled=" + enabled
        + "}";
  }

  public static FeatureToggle of(boolean isEnabled) {
    return new ImmutableDistributionConfig(isEnabled);
  }
}
