/*
 * Defines the endpoint at set-settings/v2. Its request can set the target cache size, the maximum
 * artifact size and access control as a CacheCredentials value, and its response is empty. A size,
 * when present, must be zero or more, and null skips that check.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.buildcache.rpc.shared.CacheCredentials;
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
public final class SetSettings_2 extends RpcEndpoint<SetSettings_2.Request, SetSettings_2.Response> {

    SetSettings_2() {
        super("set-settings/v2");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetSettings_2Impl.RequestImpl, SetSettings_2Impl.RequestImpl.Builder> {

        @Min(0)
        @Nullable
        Long targetCacheSize();

        @Min(0)
        @Nullable
        Long maxArtifactSize();

        @Valid
        @ConvertGroup(to = AccessControlGroup.class)
        @Nullable
        CacheCredentials accessControl();

        interface Builder extends LongArgDecorator<SetSettings_2Impl.RequestImpl.Builder>, LongArgConverter<SetSettings_2Impl.RequestImpl.Builder>, ConfigBuilder<Request, SetSettings_2Impl.RequestImpl.Builder> {
        }
    }
    @KeepProperties
    public static final class Response {
    }
}
