/*
 * Defines the endpoint at set-settings/v6. Unlike the v1 to v5 endpoints, its Request is built
 * through SetSettingsValues.SetSettingsRequest and SetSettingsRequestBuilder rather than a
 * SetSettings_6Impl type, though the class still carries the enclosing annotations. The target
 * size and entry age use TargetCacheSize2 and EntryAge.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.enterprise.edgenode.EntryAge;
import com.torronix.enterprise.edgenode.TargetCacheSize2;
import com.torronix.enterprise.edgenode.ValidationSequence;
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
public final class SetSettings_6 extends RpcEndpoint<SetSettings_6.Request, SetSettings_6.Response> {

    SetSettings_6() {
        super("set-settings/v6");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetSettingsValues.SetSettingsRequest, SetSettingsValues.SetSettingsRequest.SetSettingsRequestBuilder> {
        @Valid
        @Nullable
        TargetCacheSize2 targetCacheSize();

        /**
         * A buffer size below 256, when present, fails validation. A value of exactly 256 passes,
         * and null is not checked.
         */
        @Min(256)
        @Nullable
        Long freeSpaceBufferSize();

        @Min(0)
        @Nullable
        Long maxArtifactSize();

        @Nullable
        EntryAge maxEntryAge();

        /**
         * Validation cascades into the credentials under ValidationSequence instead of
         * AccessControlGroup.
         */
        @Valid
        @ConvertGroup(to = ValidationSequence.class)
        @Nullable
        AnonymousCacheCredentials accessControl();

        interface Builder extends LongArgFactory<SetSettingsValues.SetSettingsRequest.SetSettingsRequestBuilder>, LongArgDecorator<SetSettingsValues.SetSettingsRequest.SetSettingsRequestBuilder>, AgeFactory<SetSettingsValues.SetSettingsRequest.SetSettingsRequestBuilder>, SpecFactory<SetSettingsValues.SetSettingsRequest.SetSettingsRequestBuilder>, ConfigBuilder<Request, SetSettingsValues.SetSettingsRequest.SetSettingsRequestBuilder> {
        }
    }

    @KeepProperties
    public static final class Response {
    }

}
