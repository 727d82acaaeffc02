/*
 * Declares the payloads of the state-snapshot/v5 endpoint. The request has no attributes, and its
 * RequestV5Value instances all compare equal and share one hash code. SettingsV5 pairs cache usage
 * data with UserCacheCredentials in public final fields, filled by a Jackson creator.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.CacheUsageData;
import com.torronix.buildcache.rpc.shared.UserCacheCredentials;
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
public final class StateSnapshotV5 extends RpcEndpoint<StateSnapshotV5.RequestV5, StateSnapshotV5.SettingsV5> {

    StateSnapshotV5() {
        super("state-snapshot/v5");
    }

    @ConfigMarker
    public interface RequestV5 extends Buildable<RequestV5, StateSnapshotV5Values.RequestV5Value, StateSnapshotV5Values.RequestV5Value.RequestV5ValueBuilder> {

        interface RequestV5Builder extends ConfigBuilder<RequestV5, StateSnapshotV5Values.RequestV5Value.RequestV5ValueBuilder> {
        }
    }

    @KeepProperties
    public static final class SettingsV5 {

        @NotNull
        public final CacheUsageData cache;

        /**
         * The cascade enters UserCacheCredentials with the Default group converted to
         * AccessControlValidation, so only constraints assigned to that group apply to it.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = AccessControlValidation.class)
        public final UserCacheCredentials accessControl;

        @JsonCreator
        public SettingsV5(
            CacheUsageData cache,
            UserCacheCredentials accessControl
        ) {
            this.cache = cache;
            this.accessControl = accessControl;
        }
    }

}
