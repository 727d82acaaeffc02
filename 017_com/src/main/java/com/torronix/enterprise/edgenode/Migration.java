/*
 * Value type naming the source and target format versions of a migration performed while loading a
 * config.
 */
package com.torronix.enterprise.edgenode;

@JsonValueStyle
public interface Migration extends BuildableValue<Migration, ImmutableMigration, ImmutableMigration.ImmutableMigrationBuilder> {
    int fromVersion();

    int toVersion();

    interface MigrationBuilder extends ValueBuilder<Migration, ImmutableMigration.ImmutableMigrationBuilder> {
    }
}
