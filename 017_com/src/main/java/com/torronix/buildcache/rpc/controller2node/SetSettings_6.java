/*
 * Describes a controller-to-node call that sets target cache size as a TargetCacheSize2 object, a
 * free-space buffer with a floor of 256, maximum artifact size, maximum entry age and optional
 * access control. The request is an immutable value interface built through a builder that mixes
 * in hours, limit, age and filter options. Validation cascades into the nested objects, and the
 * reply carries nothing.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.edgenode.AgeOption;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CacheCredentialsAnon;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.EntryAge;
import com.torronix.enterprise.edgenode.FilterOption;
import com.torronix.enterprise.edgenode.HoursOption;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.LimitOption;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.SetSettingsImmutables.SetSettingsRequest;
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
public final class SetSettings_6 extends ControllerApiRequest<SetSettings_6.Request, SetSettings_6.Response2> {

    public SetSettings_6() {
        // Public, unlike the other set-settings descriptors in this package, so code outside the
        // package can create it.
        super("set-settings/v6");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, SetSettingsRequest, SetSettingsRequest.SetSettingsRequestBuilder> {
        @Valid @Nullable2 TargetCacheSize2 targetCacheSize();

        @Min(256L)
        @Nullable2 Long freeSpaceBufferSize();

        /**
         * Negative values fail; zero and null pass.
         */
        @Min(0)
        @Nullable2 Long maxArtifactSize();

        @Nullable2 EntryAge maxEntryAge();

        /**
         * While cascading, Default is converted to ValidationSequence, so CacheCredentialsAnon is
         * checked under that sequence only when present.
         */
        @Nullable2 @Valid @ConvertGroup(to = ValidationSequence.class) CacheCredentialsAnon accessControl();

        /**
         * Every option interface is typed on the same generated builder, so options chain into one
         * builder.
         */
        interface Builder
            extends ValueBuilder<Request, SetSettingsRequest.SetSettingsRequestBuilder>,
                HoursOption<SetSettingsRequest.SetSettingsRequestBuilder>,
                LimitOption<SetSettingsRequest.SetSettingsRequestBuilder>,
                AgeOption<SetSettingsRequest.SetSettingsRequestBuilder>,
                FilterOption<SetSettingsRequest.SetSettingsRequestBuilder> {
        }
    }

    /**
     * Empty reply: success needs no payload.
     */
    @KeepProperties
    public static final class Response2 {
    }
}
