package com.torronix.enterprise.testdistribution.buildenv.jvm;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "JavaInstallation", generator = "Immutables")
@SuppressFBWarnings
final class JavaInstallationValue extends JavaInstallation {

  private final Path java;

  private JavaInstallationValue() {
    this.java = null;
  }

  private JavaInstallationValue(Path java) {
    this.java = Objects.requireNonNull(java, "java");
  }

  @Override
  public Path getJava() {
    return java;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JavaInstallationValue
        && sameJava(0, (JavaInstallationValue) another);
  }

  private boolean sameJava(int synthetic, JavaInstallationValue another) {
    return java.equals(another.java);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + java.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "JavaInstallation{"
        + "java=" + java
        + "}";
  }

  public static JavaInstallation fromJavaPath(Path java) {
    return new JavaInstallationValue(java);
  }
}
