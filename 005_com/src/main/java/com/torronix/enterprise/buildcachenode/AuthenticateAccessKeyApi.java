/*
 * Declares the request and response shapes of the node API endpoint named
 * "authenticate-access-key/v1". The request carries an access key as bytes and an optional origin
 * address, and the response optionally carries the matching key record and its expiry. The
 * Immutables style gives generated types an Impl suffix, both for the nested interfaces and for
 * the enclosing type.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Instant;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class AuthenticateAccessKeyApi extends NodeApiEndpoint<AuthenticateAccessKeyApi.AuthenticateAccessKeyRequest, AuthenticateAccessKeyApi.AuthenticateAccessKeyResponse> {

    AuthenticateAccessKeyApi() {
        super("authenticate-access-key/v1");
    }

    @ConfigMarker
    public interface AuthenticateAccessKeyRequest extends
        Buildable<AuthenticateAccessKeyRequest, AccessKeyAuthModels.Request2, AccessKeyAuthModels.Request2.RequestBuilder> {

        interface Builder extends ConfigBuilder<AuthenticateAccessKeyRequest, AccessKeyAuthModels.Request2.RequestBuilder> {
        }

        byte[] getAccessKey();

        /**
         * The caller's origin address is optional.
         */
        Optional<String> getOriginAddress();
    }

    @ConfigMarker
    public interface AccessKey extends
        Buildable<AccessKey, AccessKeyAuthModels.User, AccessKeyAuthModels.User.UserBuilder> {
        interface Builder extends ConfigBuilder<AccessKey, AccessKeyAuthModels.User.UserBuilder> {}

        /**
         * Unlike the request, the key is held here as a string, and its expiry also as a string.
         */
        String getAccessKey();
        String getExpiresAt();
        AccessLevel getAccessLevel();

        /**
         * Ordered from no access through read-only to read and write.
         */
        enum AccessLevel {
            NONE,
            READ,
            READ_WRITE
        }
    }

    @ConfigMarker
    public interface AuthenticateAccessKeyResponse extends
        Buildable<AuthenticateAccessKeyResponse, AccessKeyAuthModels.Response2, AccessKeyAuthModels.Response2.ResponseBuilder> {

        interface Builder extends ConfigBuilder<AuthenticateAccessKeyResponse, AccessKeyAuthModels.Response2.ResponseBuilder> {
        }

        Optional<AccessKey> getAccessKey();

        /**
         * Typed as an Instant here, while the access key carries it as a string.
         */
        Optional<Instant> getExpiresAt();

    }
}
