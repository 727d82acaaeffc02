/*
 * Describes a controller-to-node call that sets target cache size, maximum artifact size and
 * optional access control held in a CacheCredentials2 value. The request is an immutable value
 * interface whose builder mixes in limit and offset options, and validation cascades into the
 * access control under a converted group. The reply has no fields.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CacheCredentials2;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.ImmutableSetSettings2Request.Request2;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.LimitOption;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.OffsetOption;
import com.torronix.enterprise.edgenode.ValidationSequence;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Min;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@KeepProperties
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetSettings_2 extends ControllerApiRequest<SetSettings_2.Request, SetSettings_2.Response2> {

    /**
     * Package-private, so the descriptor is created only from within this package.
     */
    SetSettings_2() {
        super("set-settings/v2");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, Request2, Request2.Builder> {
        @Min(0)
        @Nullable2 Long targetCacheSize();
        @Min(0)
        @Nullable2 Long maxArtifactSize();
        @Nullable2 @Valid @ConvertGroup(to = ValidationSequence.class) CacheCredentials2 accessControl();

        interface Builder extends ValueBuilder<Request, Request2.Builder>, LimitOption<Request2.Builder>, OffsetOption<Request2.Builder> {

        }
    }

    @KeepProperties
    public static final class Response2 {}
}
