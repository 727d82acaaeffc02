package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "JavaExecutable", generator = "Immutables")
@Immutable
final class ImmutableJavaExecutable implements JavaExecutable {
  private final Path path;
  private final JavaVersion javaVersion;

  private ImmutableJavaExecutable() {
    this.path = null;
    this.javaVersion = null;
  }

  private ImmutableJavaExecutable(
      Path path,
      JavaVersion javaVersion) {
    this.path = Objects.requireNonNull(path, "path");
    this.javaVersion = Objects.requireNonNull(javaVersion, "javaVersion");
  }

  @Override
  public Path path() {
    return this.path;
  }

  @Override
  public JavaVersion javaVersion() {
    return this.javaVersion;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJavaExecutable
        && sameAs((ImmutableJavaExecutable) another);
  }

  private boolean sameAs(ImmutableJavaExecutable another) {
    return path.equals(another.path)
        && javaVersion.equals(another.javaVersion);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + javaVersion.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "JavaExecutable{"
        + "path=" + path
        + ", javaVersion=" + javaVersion
        + "}";
  }

  public static JavaExecutable of(Path path, JavaVersion javaVersion) {
    return new ImmutableJavaExecutable(path, javaVersion);
  }
}
