/*
 * Defines the request and response value types for the endpoint registered as
 * "authenticate-access-key/v1", and Immutables generates their concrete classes. Each interface is
 * bound through BuildableValue to a message type and builder in AuthenticateAccessKeyMessages. The
 * request carries raw key bytes and an optional label. The response may hold an access key (id,
 * secret, level) and an expiry instant, and either one can be absent on its own.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(
        typeImmutableNested = "*Impl",
        typeImmutableEnclosing = "*Impl"
)
public final class AuthenticateAccessKeyV1 extends AbstractNodeApiEndpoint<AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest, AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse> {
    AuthenticateAccessKeyV1() {
        // Passes the endpoint's path to the superclass. The constructor is package-private, so
        // only code in this package can create the endpoint.
        super("authenticate-access-key/v1");
    }

    @JsonValueStyle
    public interface AuthenticateAccessKeyRequest extends BuildableValue<AuthenticateAccessKeyRequest, AuthenticateAccessKeyMessages.Request, AuthenticateAccessKeyMessages.Request.Builder> {

        byte[] keyBytes();

        Optional<String> keyLabel();

        interface AuthenticateAccessKeyRequestBuilder extends ValueBuilder<AuthenticateAccessKeyRequest, AuthenticateAccessKeyMessages.Request.Builder> {
        }
    }

    @JsonValueStyle
    public interface AccessKey extends BuildableValue<AccessKey, AuthenticateAccessKeyMessages.User, AuthenticateAccessKeyMessages.User.Builder> {
        String id();

        String secret();

        AuthenticateAccessKeyV1.AccessKey.AccessLevel accessLevel();

        interface AccessKeyBuilder extends ValueBuilder<AccessKey, AuthenticateAccessKeyMessages.User.Builder> {
        }

        /**
         * Levels run from no access to full read-write.
         */
        enum AccessLevel {
            NONE,
            READ,
            READ_WRITE
        }
    }

    @JsonImmutableStyle
    public interface AuthenticateAccessKeyResponse extends BuildableValue<AuthenticateAccessKeyResponse, AuthenticateAccessKeyMessages.Response, AuthenticateAccessKeyMessages.Response.Builder> {

        Optional<AccessKey> accessKey();

        Optional<Instant> expiry();

        interface AuthenticateAccessKeyResponseBuilder extends ValueBuilder<AuthenticateAccessKeyResponse, AuthenticateAccessKeyMessages.Response.Builder> {
        }
    }

}
