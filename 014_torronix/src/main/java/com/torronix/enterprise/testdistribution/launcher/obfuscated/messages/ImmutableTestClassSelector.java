package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
      from = "TestSelector.TestClassSelector",
      generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableTestClassSelector implements TestSelector.TestClassSelector {
  private final String className;

  private ImmutableTestClassSelector() {
    this.className = null;
  }

  private ImmutableTestClassSelector(String className) {
    this.className = Objects.requireNonNull(className, "className");
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestClassSelector
        && equalsByValue((ImmutableTestClassSelector) another);
  }

  private boolean equalsByValue(ImmutableTestClassSelector another) {
    return className.equals(another.className);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + className.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestClassSelector{"
        + "className=" + className
        + "}";
  }

  public static TestSelector.TestClassSelector of(String className) {
    return new ImmutableTestClassSelector(className);
  }
}
