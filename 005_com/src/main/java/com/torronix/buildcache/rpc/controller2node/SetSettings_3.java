/*
 * Defines the endpoint at set-settings/v3. It has the same request shape as the v2 endpoint,
 * except that access control is a UserCacheCredentials value, and its response is empty. The sizes
 * stay optional Longs that must not be negative.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.buildcache.rpc.shared.UserCacheCredentials;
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
public final class SetSettings_3 extends RpcEndpoint<SetSettings_3.Request, SetSettings_3.Response> {


    SetSettings_3() {
        super("set-settings/v3");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetSettings_3Impl.RequestImpl, SetSettings_3Impl.RequestImpl.Builder> {

        @Min(0)
        @Nullable
        Long targetCacheSize();

        @Min(0)
        @Nullable
        Long maxArtifactSize();

        @Valid
        @ConvertGroup(to = AccessControlGroup.class)
        @Nullable
        UserCacheCredentials accessControl();

        interface Builder extends LongArgDecorator<SetSettings_3Impl.RequestImpl.Builder>, LongArgConverter<SetSettings_3Impl.RequestImpl.Builder>, ConfigBuilder<Request, SetSettings_3Impl.RequestImpl.Builder> {
        }
    }

    @KeepProperties
    public static final class Response {
    }

}
