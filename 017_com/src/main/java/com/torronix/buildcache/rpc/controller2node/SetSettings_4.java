/*
 * Describes a controller-to-node call that sets target cache size, free-space buffer size, maximum
 * artifact size, maximum entry age and optional access control in a CacheCredentialsAnon value.
 * The descriptor passes one name to its superclass and overrides getFullPath to rewrite that name
 * in the inherited path. The request's builder mixes in hours, limit, age and offset options, and
 * the reply is empty.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.edgenode.AgeOption;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CacheCredentialsAnon;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.EntryAge;
import com.torronix.enterprise.edgenode.HoursOption;
import com.torronix.enterprise.edgenode.ImmutableSetSettings4.Request2;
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
public final class SetSettings_4 extends ControllerApiRequest<SetSettings_4.Request, SetSettings_4.Response2> {

    SetSettings_4() {
        // Package-private, so only this package creates the descriptor.
        super("set-settings/v3");
    }

    // Built from the v3 name, but exposed under the v4 path
    @Override
    public String getFullPath() {
        // String.replace swaps every occurrence, so a fullPath ending in set-settings/v3 ends in
        // set-settings/v4; the search text must appear in fullPath, or the path comes back
        // unchanged.
        return fullPath.replace("set-settings/v3", "set-settings/v4");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, Request2, Request2.Builder> {
        @Min(0)
        @Nullable2 Long targetCacheSize();
        /**
         * Checked the same way as the other sizes: negative values fail, null passes.
         */
        @Min(0)
        @Nullable2 Long freeSpaceBufferSize();
        @Min(0)
        @Nullable2 Long maxArtifactSize();
        @Nullable2 EntryAge maxEntryAge();
        /**
         * Cascades into CacheCredentialsAnon under ValidationSequence instead of Default; a null
         * value skips the checks.
         */
        @Nullable2 @Valid @ConvertGroup(to = ValidationSequence.class) CacheCredentialsAnon accessControl();

        interface Builder extends ValueBuilder<Request, Request2.Builder>, HoursOption<Request2.Builder>, LimitOption<Request2.Builder>, AgeOption<Request2.Builder>, OffsetOption<Request2.Builder> {

        }
    }

    @KeepProperties
    public static final class Response2 {}
}
