package com.torronix.enterprise.testdistribution.obfuscated.job;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SubscriptionId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SubscriptionIdImpl implements SubscriptionId {
  @TaggedFieldSerializer.Tag(1)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String value;


  private SubscriptionIdImpl() {
      this.value = null;
  }

  private SubscriptionIdImpl(String value) {
    this.value = Objects.requireNonNull(value, "value");
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SubscriptionIdImpl
        && fieldsEqual(0, (SubscriptionIdImpl) another);
  }

  private boolean fieldsEqual(int unused, SubscriptionIdImpl another) {
    return value.equals(another.value);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "SubscriptionId{"
        + "value=" + value
        + "}";
  }

    public static SubscriptionId createSubscriptionId2(String value) {
        return new SubscriptionIdImpl(value);
    }

}
