/*
 * Defines the endpoint at set-settings/v1. Its request can set the target cache size, the maximum
 * artifact size and credentials, and its response is empty. Every field is nullable, so a request
 * may carry any subset. Bean Validation enforces the rules: sizes must be zero or more, and @Valid
 * cascades into Credentials and then into each Login. The Builder mixes LongArgDecorator and
 * LongArgConverter into the generated RequestImpl builder.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Nullable;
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
public final class SetSettings_1 extends RpcEndpoint<SetSettings_1.Request, SetSettings_1.Response> {

    SetSettings_1() {
        super("set-settings/v1");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetSettings_1Impl.RequestImpl, SetSettings_1Impl.RequestImpl.Builder> {

        @Min(0)
        @Nullable
        Long targetCacheSize();

        @Min(0)
        @Nullable
        Long maxArtifactSize();

        @Valid
        @Nullable
        Credentials credentials();

        interface Builder extends LongArgDecorator<SetSettings_1Impl.RequestImpl.Builder>, LongArgConverter<SetSettings_1Impl.RequestImpl.Builder>, ConfigBuilder<Request, SetSettings_1Impl.RequestImpl.Builder> {
        }

        @KeepProperties
        final class Credentials {

            @Valid
            public final Login primary;
            @Valid
            public final Login alternate;

            @JsonCreator
            public Credentials(Login primary, Login alternate) {
                this.primary = primary;
                this.alternate = alternate;
            }
        }

        @KeepProperties
        final class Login {

            @NotNull
            @NotEmpty
            public final String username;

            @NotNull
            @NotEmpty
            public final String password;

            public Login(String username, String password) {
                this.username = username;
                this.password = password;
            }

        }

    }

    @KeepProperties
    public static final class Response {
    }
}
