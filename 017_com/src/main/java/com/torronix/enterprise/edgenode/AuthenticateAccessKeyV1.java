package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(
        typeImmutableNested = "*Impl",
        typeImmutableEnclosing = "*Impl"
)
public final class AuthenticateAccessKeyV1 extends NodeApiEndpoint<AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest, AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse> {
    AuthenticateAccessKeyV1() {
        // This path selects the endpoint these request and response shapes belong to.
        super("authenticate-access-key/v1");
    }

    @JsonValueStyle
    public interface AuthenticateAccessKeyRequest extends BuildableValue<AuthenticateAccessKeyRequest, AuthenticateAccessKeyMessages.AuthenticateAccessKeyRequest, AuthenticateAccessKeyMessages.AuthenticateAccessKeyRequest.RequestBuilder> {

        /**
         * An array is mutable, so callers should not change it after building.
         */
        byte[] keyBytes();

        /**
         * An empty label is allowed.
         */
        Optional<String> keyLabel();

        interface AuthenticateAccessKeyRequestBuilder extends ValueBuilder<AuthenticateAccessKeyRequest, AuthenticateAccessKeyMessages.AuthenticateAccessKeyRequest.RequestBuilder> {
        }
    }

    @JsonValueStyle
    public interface AccessKey extends BuildableValue<AccessKey, AuthenticateAccessKeyMessages.AuthenticateAccessKeyUser, AuthenticateAccessKeyMessages.AuthenticateAccessKeyUser.UserBuilder> {
        String id();

        String secret();

        /**
         * NONE is a value of its own, so a key can be present yet grant no access.
         */
        AuthenticateAccessKeyV1.AccessKey.AccessLevel accessLevel();

        interface AccessKeyBuilder extends ValueBuilder<AccessKey, AuthenticateAccessKeyMessages.AuthenticateAccessKeyUser.UserBuilder> {
        }

        enum AccessLevel {
            NONE,
            READ,
            READ_WRITE
        }
    }

    @JsonImmutableStyle
    public interface AuthenticateAccessKeyResponse extends BuildableValue<AuthenticateAccessKeyResponse, AuthenticateAccessKeyMessages.AuthenticateAccessKeyResponse, AuthenticateAccessKeyMessages.AuthenticateAccessKeyResponse.ResponseBuilder> {

        /**
         * When empty, the response carries no access key.
         */
        Optional<AccessKey> accessKey();

        /**
         * When empty, the response carries no expiry time.
         */
        Optional<Instant> expiry();

        interface AuthenticateAccessKeyResponseBuilder extends ValueBuilder<AuthenticateAccessKeyResponse, AuthenticateAccessKeyMessages.AuthenticateAccessKeyResponse.ResponseBuilder> {
        }
    }

}
