/*
 * Defines the set-settings v4 endpoint. Its request adds a free-space buffer size and a maximum
 * entry age, given as AgeInHours, to the cache and artifact sizes and the
 * AnonymousCacheCredentials access control. The constructor passes the v3 path to RpcEndpoint, and
 * getFullPath rewrites it for callers. The Builder also mixes in LongArgFactory and AgeFactory
 * alongside the decorator and the converter.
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
public final class SetSettings_4 extends RpcEndpoint<SetSettings_4.Request, SetSettings_4.Response> {

    SetSettings_4() {
        super("set-settings/v3");
    }

    // Constructed with the v3 path, but addressed under v4.
    @Override
    public String getFullPath() {
        // String.replace swaps every literal match of the v3 segment. If fullPath lacks that
        // segment, it is returned unchanged.
        return fullPath.replace("set-settings/v3", "set-settings/v4");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetSettings_4Impl.RequestImpl, SetSettings_4Impl.RequestImpl.Builder> {

        @Min(0)
        @Nullable
        Long targetCacheSize();

        /**
         * Like the other sizes, this is optional and must be zero or more when present.
         */
        @Min(0)
        @Nullable
        Long freeSpaceBufferSize();

        @Min(0)
        @Nullable
        Long maxArtifactSize();

        @Nullable
        AgeInHours maxEntryAge();

        @Valid
        @ConvertGroup(to = AccessControlGroup.class)
        @Nullable
        AnonymousCacheCredentials accessControl();

        interface Builder extends LongArgFactory<SetSettings_4Impl.RequestImpl.Builder>, LongArgDecorator<SetSettings_4Impl.RequestImpl.Builder>, AgeFactory<SetSettings_4Impl.RequestImpl.Builder>, LongArgConverter<SetSettings_4Impl.RequestImpl.Builder>, ConfigBuilder<Request, SetSettings_4Impl.RequestImpl.Builder> {
        }
    }

    @KeepProperties
    public static final class Response {
    }

}
