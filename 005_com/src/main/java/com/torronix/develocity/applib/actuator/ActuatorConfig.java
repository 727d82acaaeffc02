/*
 * Configuration read from the /actuator location: the separate server's port (default 9090) and
 * the URL path the handlers sit under (default "actuator"). validate checks the path's shape
 * whenever an immutable instance is created.
 */
package com.torronix.develocity.applib.actuator;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.obfuscation.KeepNameAndProperties;

import org.immutables.value.Value;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/actuator")
public interface ActuatorConfig extends Buildable<ActuatorConfig, ImmutableActuatorConfig, ImmutableActuatorConfig.Builder> {

  default int getPort() {
    return 9090;
  }

  default String getPath() {
    return "actuator";
  }

  @Value.Check
  default void validate() {
    Checks.checkArgument(!getPath().isEmpty(), () -> "path must not be empty");
    // Accepted paths are "/" or a non-empty path with no leading or trailing slash, e.g.
    // "actuator" or "ops/actuator"; "/actuator" and "actuator/" are rejected.
    Checks.checkArgument(getPath().equals("/") || !getPath().startsWith("/"), () -> "path must not start with /");
    Checks.checkArgument(getPath().equals("/") || !getPath().endsWith("/"), () -> "path must not end with /");
  }

  interface ActuatorConfigBuilder extends ConfigBuilder<ActuatorConfig, ImmutableActuatorConfig.Builder> {}

}
