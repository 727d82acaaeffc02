package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.version.buildagent.BuildTool;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ClientInfo", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ClientInfo extends BuildToolInfo {
  private final BuildTool buildToolType;
  private final String name;
  private final String version;

  private ClientInfo() {
    this.buildToolType = null;
    this.name = null;
    this.version = null;
  }

  private ClientInfo(
      BuildTool buildToolType,
      String name,
      String version) {
    this.buildToolType = Objects.requireNonNull(buildToolType, "buildToolType");
    this.name = Objects.requireNonNull(name, "name");
    this.version = Objects.requireNonNull(version, "version");
  }

  /**
   * @return The value of the {@code buildToolType} attribute
   */
  @Override
  public BuildTool buildToolType() {
    return buildToolType;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code version} attribute
   */
  @Override
  public String version() {
    return version;
  }

  /**
   * This instance is equal to all instances of {@code ClientInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ClientInfo
        && isEqualTo(0, (ClientInfo) another);
  }

  private boolean isEqualTo(int noOfHashAttributes, ClientInfo another) {
    return buildToolType.equals(another.buildToolType)
        && name.equals(another.name)
        && version.equals(another.version);
  }

  /**
   * Computes a hash code from attributes: {@code buildToolType}, {@code name}, {@code version}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + buildToolType.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + version.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ClientInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ClientInfo{"
        + "buildToolType=" + buildToolType
        + ", name=" + name
        + ", version=" + version
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ClientInfo} value.
   * @param buildToolType The value for the {@code buildToolType} attribute
   * @param name The value for the {@code name} attribute
   * @param version The value for the {@code version} attribute
   * @return An immutable ClientInfo instance
   */
  public static BuildToolInfo of(BuildTool buildToolType, String name, String version) {
    return new ClientInfo(buildToolType, name, version);
  }
}
