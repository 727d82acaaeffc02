/*
 * Describes a Flyway migration as an immutable value: the locations to search, the target schema,
 * and whether to baseline on migrate. The builder type comes from the generated
 * ImmutableFlywayMigrationSpec.
 */
package com.torronix.h2;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.ImmutableFlywayMigrationSpec;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.List;

@JsonValueStyle
@KeepNameAndProperties
public interface FlywayMigrationSpec extends BuildableValue<FlywayMigrationSpec, ImmutableFlywayMigrationSpec, ImmutableFlywayMigrationSpec.Builder> {

    List<String> getLocations();

    String getSchema();

    /**
     * Baselining stays off unless an implementation overrides this default.
     */
    default boolean isBaselineOnMigrate() {
        return false;
    }

    interface Builder extends ValueBuilder<FlywayMigrationSpec, ImmutableFlywayMigrationSpec.Builder> {
    }

}
