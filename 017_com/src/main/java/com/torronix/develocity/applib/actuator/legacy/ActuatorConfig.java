package com.torronix.develocity.applib.actuator.legacy;

import com.torronix.enterprise.edgenode.ActuatorSpec;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import org.immutables.value.Value;

@Deprecated(since = "2026.1.0, planned removal in 2026.2")
@ConfigStyle
@KeepNameAndProperties
@ConfigPath(value = "/actuator")
public interface ActuatorConfig extends BuildableValue<ActuatorConfig, ActuatorSpec, ActuatorSpec.Builder> {
    default int port() {
        return 9090;
    }

    default String path() {
        return "actuator";
    }

    @Value.Check
    default void validate() {
        // Empty fails first; a lone "/" is the only value that may start or end with a slash.
        Checks.checkArgument(!path().isEmpty(), () -> "path must not be empty");
        // "actuator" passes, but "/actuator" and "actuator/" fail.
        Checks.checkArgument(path().equals("/") || !path().startsWith("/"), () -> "path must not start with /");
        Checks.checkArgument(path().equals("/") || !path().endsWith("/"), () -> "path must not end with /");
    }

    interface Builder extends ValueBuilder<ActuatorConfig, ActuatorSpec.Builder> {
    }
}
