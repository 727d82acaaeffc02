/*
 * Describes a controller-to-node call that sets target cache size, maximum artifact size and
 * optional access control held in a CacheCredentialsExt value. The request is an immutable value
 * interface whose builder mixes in limit and offset options; sizes are range-checked and the
 * access control is validated through a converted group. The reply carries nothing.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CacheCredentialsExt;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.ImmutableSetSettings3Request.Request2;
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
public final class SetSettings_3 extends ControllerApiRequest<SetSettings_3.Request, SetSettings_3.Response2> {

    /**
     * Package-private constructor: only this package can build the descriptor.
     */
    SetSettings_3() {
        super("set-settings/v3");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, Request2, Request2.Builder> {
        @Min(0)
        @Nullable2 Long targetCacheSize();
        @Min(0)
        @Nullable2 Long maxArtifactSize();
        /**
         * On cascading, the Default group is converted to ValidationSequence, so
         * CacheCredentialsExt runs that sequence's constraints; when absent, nothing is checked.
         */
        @Nullable2 @Valid @ConvertGroup(to = ValidationSequence.class) CacheCredentialsExt accessControl();

        interface Builder extends ValueBuilder<Request, Request2.Builder>, LimitOption<Request2.Builder>, OffsetOption<Request2.Builder> {

        }
    }

    @KeepProperties
    public static final class Response2 {}
}
