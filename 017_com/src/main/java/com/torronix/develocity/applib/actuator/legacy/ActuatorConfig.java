/*
 * Describes the legacy actuator settings under the actuator config path, a port and a path prefix,
 * and checks the path's shape when the generated ActuatorSpec value is built.
 */
package com.torronix.develocity.applib.actuator.legacy;

import com.torronix.enterprise.edgenode.ActuatorSpec;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import org.immutables.value.Value;

@Deprecated(since = "2026.1.0, planned removal in 2026.2")
@ConfigStyle
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ActuatorSpec", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
@KeepNameAndProperties
@ConfigPath(value = "/actuator")
public interface ActuatorConfig extends BuildableValue<ActuatorConfig, ActuatorSpec, ActuatorSpec.Builder> {
    default int getPort() {
        return 9090;
    }

    default String getPath() {
        return "actuator";
    }

    @Value.Check
    default void validate() {
        // Runs first so that an empty path gets its own message, since it would otherwise pass
        // both slash checks.
        Checks.checkArgument(!getPath().isEmpty(), () -> "path must not be empty");
        // Only a lone slash may have one at either end: actuator passes, /actuator and actuator/
        // fail, and / passes both checks.
        Checks.checkArgument(getPath().equals("/") || !getPath().startsWith("/"), () -> "path must not start with /");
        Checks.checkArgument(getPath().equals("/") || !getPath().endsWith("/"), () -> "path must not end with /");
    }

    interface Builder extends ValueBuilder<ActuatorConfig, ActuatorSpec.Builder> {
    }
}
