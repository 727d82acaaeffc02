/*
 * Describes a controller-to-node call that sets node cache settings: target cache size, maximum
 * artifact size and optional credentials. The request is an immutable value interface whose
 * builder mixes in limit and offset options; validation checks the sizes and cascades into the
 * credentials and their logins. The reply has no fields.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.ImmutableSetSettings1Request.Request2;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.LimitOption;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.OffsetOption;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import org.immutables.value.Value;

@KeepProperties
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetSettings_1 extends ControllerApiRequest<SetSettings_1.Request, SetSettings_1.Response2> {

    /**
     * Package-private, so only code in this package can create the request descriptor.
     */
    SetSettings_1() {
        super("set-settings/v1");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, Request2, Request2.Builder> {
        @Min(0)
        @Nullable2 Long targetCacheSize();
        @Min(0)
        @Nullable2 Long maxArtifactSize();
        @Valid @Nullable2 Credentials credentials();

        interface Builder extends ValueBuilder<Request, Request2.Builder>, LimitOption<Request2.Builder>, OffsetOption<Request2.Builder> {

        }
        @KeepProperties
        public final static class Credentials {
            /**
             * Each Login is validated when present; either one may be null, since nothing here
             * demands it.
             */
            @Valid public final Login primary;
            @Valid public final Login alternate;

            @JsonCreator public Credentials(Login primary, Login alternate) {
                this.primary = primary;
                this.alternate = alternate;
            }
        }

        @KeepProperties
        public final static class Login {
            /**
             * When validated, both fields must be non-null and non-empty.
             */
            @NotNull @NotEmpty public final String username;
            @NotNull @NotEmpty public final String password;

            public Login(String username, String password) {
                this.username = username;
                this.password = password;
            }
        }

    }

    /**
     * No fields: the reply only confirms the settings call completed.
     */
    @KeepProperties
    public static final class Response2 {}
}
