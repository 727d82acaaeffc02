/*
 * Describes a controller-to-node call that sets target cache size as a TargetCacheSize2 object,
 * plus free-space buffer size, maximum artifact size, maximum entry age and optional access
 * control in a CacheCredentialsAnon value. The request is an immutable value interface whose
 * builder mixes in hours, limit, age and filter options. Validation range-checks the plain sizes
 * and cascades into the nested objects, and the reply has no fields.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.edgenode.AgeOption;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CacheCredentialsAnon;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.EntryAge;
import com.torronix.enterprise.edgenode.FilterOption;
import com.torronix.enterprise.edgenode.HoursOption;
import com.torronix.enterprise.edgenode.ImmutableSetSettings5.Request2;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.LimitOption;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.TargetCacheSize2;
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
public final class SetSettings_5 extends ControllerApiRequest<SetSettings_5.Request, SetSettings_5.Response2> {

    SetSettings_5() {
        // Package-private, so only code in this package can construct the descriptor.
        super("set-settings/v5");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, Request2, Request2.Builder> {
        @Valid @Nullable2 TargetCacheSize2 targetCacheSize();
        @Min(0)
        @Nullable2 Long freeSpaceBufferSize();
        /**
         * Zero or more when given; null passes.
         */
        @Min(0)
        @Nullable2 Long maxArtifactSize();
        @Nullable2 EntryAge maxEntryAge();
        @Nullable2 @Valid @ConvertGroup(to = ValidationSequence.class) CacheCredentialsAnon accessControl();

        /**
         * The builder mixes in hours, limit, age and filter options alongside ValueBuilder; no
         * offset option is included.
         */
        interface Builder extends ValueBuilder<Request, Request2.Builder>, HoursOption<Request2.Builder>, LimitOption<Request2.Builder>, AgeOption<Request2.Builder>, FilterOption<Request2.Builder> {

        }
    }

    @KeepProperties
    public static final class Response2 {}
}
