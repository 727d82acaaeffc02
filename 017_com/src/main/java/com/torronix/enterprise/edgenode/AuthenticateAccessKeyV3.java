/*
 * Defines the request and response shapes of a node API endpoint at the path
 * authenticate-access-key/v3 and binds them to the base endpoint class as its type parameters. A
 * request holds access-key bytes and an optional origin address. A response may hold a user, with
 * permission and project sets, and an expiry time. Immutables generates the concrete value and
 * builder classes from these interfaces.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableEnclosing = "*Impl", typeImmutableNested = "*Impl")
public final class AuthenticateAccessKeyV3 extends AbstractNodeApiEndpoint<AuthenticateAccessKeyV3.AuthenticateAccessKeyRequest, AuthenticateAccessKeyV3.AuthenticateResponse> {

    /**
     * Package-private, so only code in this package can create the endpoint.
     */
    AuthenticateAccessKeyV3() {
        super("authenticate-access-key/v3");
    }

    // Request
    @Value.Immutable
    @JsonValueStyle
    public interface AuthenticateAccessKeyRequest extends BuildableValue<AuthenticateAccessKeyRequest, AuthenticateAccessKeyV3Impl.AuthenticateAccessKeyRequestImpl, AuthenticateAccessKeyV3Impl.AuthenticateAccessKeyRequestImpl.Builder> {

        byte[] getAccessKey();

        Optional<String> getOriginAddress();

        interface Builder extends
                ValueBuilder<AuthenticateAccessKeyRequest, AuthenticateAccessKeyV3Impl.AuthenticateAccessKeyRequestImpl.Builder> {
        }

    }

    // Response
    @Value.Immutable
    @JsonValueStyle
    public interface AuthenticateUser extends BuildableValue<AuthenticateUser, AuthenticateAccessKeyV3Impl.AuthenticateUserImpl, AuthenticateAccessKeyV3Impl.AuthenticateUserImpl.Builder> {
        String getId();
        String getUsername();

        Set<UserPermission> getPermissions();

        Set<AuthenticateProject> getProjects();

        Optional<AuthenticateProject> getProjectOptional();

        enum UserPermission {
            NONE,
            READ,
            READ_WRITE,
            ACCESS_ALL_PROJECTS,
            ACCESS_ANONYMOUS_PROJECT_DATA,
            READ_WRITE_BAZEL_CAS,
            ACCEPT_ANONYMOUS_PROJECT,
        }

        interface Builder extends
                ValueBuilder<AuthenticateUser, AuthenticateAccessKeyV3Impl.AuthenticateUserImpl.Builder> {
        }
    }

    // Response
    @Value.Immutable
    @JsonValueStyle
    public interface AuthenticateProject extends BuildableValue<AuthenticateProject, AuthenticateAccessKeyV3Impl.AuthenticateProjectImpl, AuthenticateAccessKeyV3Impl.AuthenticateProjectImpl.Builder> {

        String getPublicId();

        int getInternalId();

        interface Builder extends
                ValueBuilder<AuthenticateProject, AuthenticateAccessKeyV3Impl.AuthenticateProjectImpl.Builder> {
        }
    }

    // Response
    @Value.Immutable
    @JsonImmutableStyle
    public interface AuthenticateResponse extends BuildableValue<AuthenticateResponse, AuthenticateAccessKeyV3Impl.AuthenticateResponseImpl, AuthenticateAccessKeyV3Impl.AuthenticateResponseImpl.Builder> {

        /**
         * Both response fields are optional, so a response built with neither set is still a valid
         * value.
         */
        Optional<AuthenticateUser> getUser();

        Optional<Instant> getExpiresAt();

        interface Builder extends
                ValueBuilder<AuthenticateResponse, AuthenticateAccessKeyV3Impl.AuthenticateResponseImpl.Builder> {
        }
    }
}
