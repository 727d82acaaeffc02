package com.torronix.enterprise.testdistribution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "BuildRequirement", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableBuildRequirement
    implements BuildRequirement {
      private final String value;

      private ImmutableBuildRequirement() {
this.value = null;
      }

      private ImmutableBuildRequirement(String value) {
this.value = Objects.requireNonNull(value, "value");
      }

      @Override
      public String getValue() {
return value;
      }

      @Override
      public boolean equals(Object another) {
if (this == another) return true;
return another instanceof ImmutableBuildRequirement
    && isEqualTo((ImmutableBuildRequirement) another);
      }

      private boolean isEqualTo(ImmutableBuildRequirement another) {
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
return "BuildRequirement{"
    + "value=" + value
    + "}";
      }

      public static BuildRequirement of(String value) {
return new ImmutableBuildRequirement(value);
      }
}
