/*
 * Defines the endpoint at set-settings/v5. Its request matches the v4 one, except that
 * targetCacheSize is a CacheSize value instead of a Long. The constructor uses its own path and
 * there is no getFullPath override. The Builder mixes in SpecFactory in place of LongArgConverter.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.enterprise.buildcachenode.AccessControlGroup;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Min;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@KeepProperties
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetSettings_5 extends RpcEndpoint<SetSettings_5.Request, SetSettings_5.Response> {

    SetSettings_5() {
        super("set-settings/v5");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetSettings_5Impl.RequestImpl, SetSettings_5Impl.RequestImpl.Builder> {
        @Valid
        @Nullable
        CacheSize targetCacheSize();

        @Min(0)
        @Nullable
        Long freeSpaceBufferSize();

        @Min(0)
        @Nullable
        Long maxArtifactSize();

        /**
         * No constraint is declared on the entry age, so any AgeInHours or null is accepted here.
         */
        @Nullable
        AgeInHours maxEntryAge();

        @Valid
        @ConvertGroup(to = AccessControlGroup.class)
        @Nullable
        AnonymousCacheCredentials accessControl();

        interface Builder extends LongArgFactory<SetSettings_5Impl.RequestImpl.Builder>, LongArgDecorator<SetSettings_5Impl.RequestImpl.Builder>, AgeFactory<SetSettings_5Impl.RequestImpl.Builder>, SpecFactory<SetSettings_5Impl.RequestImpl.Builder>, ConfigBuilder<Request, SetSettings_5Impl.RequestImpl.Builder> {
        }
    }

    @KeepProperties
    public static final class Response {
    }

}
