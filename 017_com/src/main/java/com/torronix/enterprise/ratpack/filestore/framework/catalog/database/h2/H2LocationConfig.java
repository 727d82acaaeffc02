/*
 * Immutable value holding the H2 database directory and deriving the database file paths from it.
 * The derived paths are computed once when the instance is built.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableH2LocationConfig;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;

import org.immutables.value.Value;

@KeepNameAndProperties
@JsonValueStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "Immutable*", typeBuilder = "Builder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface H2LocationConfig extends BuildableValue<H2LocationConfig, ImmutableH2LocationConfig, ImmutableH2LocationConfig.Builder> {
    interface Builder extends ValueBuilder<H2LocationConfig, ImmutableH2LocationConfig.Builder> {
    }

    String DB_FILE_NAME = "db";

    Path getDirectory();

    // For directory /data/h2 this gives /data/h2/db, while getDbMvFile gives /data/h2/db.mv.db.
    // Both always share the DB_FILE_NAME base.
    @Value.Derived
    default Path getDbFile() {
        return getDirectory().resolve(DB_FILE_NAME);
    }

    @Value.Derived
    default Path getDbMvFile() {
        return getDirectory().resolve(DB_FILE_NAME + ".mv.db");
    }
}
