/*
 * Declares the payloads of the state-snapshot/v4 endpoint. The request has no attributes, and its
 * generated RequestV4Value treats all instances as equal. SettingsV4 holds cache usage data and
 * access-control credentials as public final fields, set once through a Jackson creator.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.CacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheUsageData;
import com.torronix.enterprise.buildcachenode.AccessControlValidation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV4 extends RpcEndpoint<StateSnapshotV4.RequestV4, StateSnapshotV4.SettingsV4> {

    StateSnapshotV4() {
        super("state-snapshot/v4");
    }

    @ConfigMarker
    public interface RequestV4 extends Buildable<RequestV4, StateSnapshotV4Values.RequestV4Value, StateSnapshotV4Values.RequestV4Value.RequestV4ValueBuilder> {

        interface RequestV4Builder extends ConfigBuilder<RequestV4, StateSnapshotV4Values.RequestV4Value.RequestV4ValueBuilder> {
        }
    }

    @KeepProperties
    public static final class SettingsV4 {

        @NotNull
        public final CacheUsageData cache;

        @NotNull
        @Valid
        @ConvertGroup(to = AccessControlValidation.class)
        public final CacheCredentials accessControl;

        @JsonCreator
        public SettingsV4(
            CacheUsageData cache,
            CacheCredentials accessControl
        ) {
            this.cache = cache;
            this.accessControl = accessControl;
        }
    }

}
