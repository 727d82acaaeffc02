/*
 * Declares the payloads of the state-snapshot/v3 endpoint, tied together through the RpcEndpoint
 * type parameters. The request has no attributes, so every RequestValue equals every other.
 * Settings holds cache usage, replication status and credentials in public final fields, and
 * Replication.create turns an Instant into the epoch-millisecond Long that Settings carries.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.CacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheUsageData;
import com.torronix.enterprise.buildcachenode.AccessControlValidation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV3 extends RpcEndpoint<StateSnapshotV3.Request, StateSnapshotV3.Settings> {

    StateSnapshotV3() {
        super("state-snapshot/v3");
    }

    @ConfigMarker
    public interface Request extends Buildable<Request, StateSnapshotV3Values.RequestValue, StateSnapshotV3Values.RequestValue.RequestValueBuilder> {

        interface RequestBuilder extends ConfigBuilder<Request, StateSnapshotV3Values.RequestValue.RequestValueBuilder> {
        }
    }

    @KeepProperties
    public static final class Settings {

        @NotNull
        public final CacheUsageData cache;

        @NotNull
        public final Replication replication;

        @NotNull
        @Valid
        @ConvertGroup(to = AccessControlValidation.class)
        public final CacheCredentials accessControl;

        @JsonCreator
        public Settings(
            CacheUsageData cache,
            Replication replication,
            CacheCredentials accessControl
        ) {
            this.cache = cache;
            this.replication = replication;
            this.accessControl = accessControl;
        }

        @KeepProperties
        public static final class Replication {

            @Min(0)
            public final Long lastCatalogSyncAt;

            public final String parentKey;

            public final FailureType lastFailureType;

            /**
             * Package-private, so code outside this package has to go through create.
             */
            Replication(
                Long lastCatalogSyncAt,
                String parentKey,
                FailureType lastFailureType
            ) {
                this.lastCatalogSyncAt = lastCatalogSyncAt;
                this.parentKey = parentKey;
                this.lastFailureType = lastFailureType;
            }

            /**
             * Each argument may be null and only the Instant is converted:
             * Instant.ofEpochSecond(5) becomes 5000L, and null stays null rather than 0.
             * toEpochMilli throws ArithmeticException if the millisecond count overflows a long.
             */
            public static Replication create(
                @Nullable2 Instant catalogRefreshed,
                @Nullable2 String parentKey,
                @Nullable2 FailureType wireError
            ) {
                return new Replication(
                    catalogRefreshed == null ? null : Long.valueOf(catalogRefreshed.toEpochMilli()),
                    parentKey,
                    wireError
                );
            }

            @KeepProperties
            public enum FailureType {
                NETWORK_ERROR,
                OTHER_ERROR
            }
        }
    }
}
