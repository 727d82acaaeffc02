/*
 * Defines the node API endpoint at path authenticate-access-key/v2, with AccessKeyRequest as its
 * request type and AccessKeyResponse as its response type. Through BuildableValue and
 * ValueBuilder, each value interface is bound to its implementation and builder in
 * AuthenticateAccessKeyValues. A response may carry UserDetails and an expiry Instant. UserDetails
 * holds a set of Permission values and a set of ProjectGrant entries.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class AuthenticateAccessKeyV2
        extends AbstractNodeApiEndpoint<AuthenticateAccessKeyV2.AccessKeyRequest, AuthenticateAccessKeyV2.AccessKeyResponse> {
    /**
     * Package-private constructor; the path string is passed to AbstractNodeApiEndpoint.
     */
    AuthenticateAccessKeyV2() {
        super("authenticate-access-key/v2");
    }

    @JsonValueStyle
    public interface AccessKeyRequest extends
            BuildableValue<AccessKeyRequest, AuthenticateAccessKeyValues.AccessKeyRequest, AuthenticateAccessKeyValues.AccessKeyRequest.AccessKeyRequestBuilder> {

        byte[] getAccessKey();

        Optional<String> getOriginAddress();

        interface AccessKeyRequestBuilder extends ValueBuilder<AccessKeyRequest, AuthenticateAccessKeyValues.AccessKeyRequest.AccessKeyRequestBuilder> {
        }
    }

    @JsonValueStyle
    public interface UserDetails extends
            BuildableValue<UserDetails, AuthenticateAccessKeyValues.AccessKeyUser, AuthenticateAccessKeyValues.AccessKeyUser.AccessKeyUserBuilder> {
        String getId();

        String getUsername();

        /**
         * Because this is a Set, each Permission appears at most once per user; NONE is one of the
         * seven constants a user can hold.
         */
        Set<Permission> getPermissions();

        Set<ProjectGrant> getProjects();

        enum Permission {
            NONE,
            READ,
            READ_WRITE,
            ACCESS_ALL_PROJECTS,
            ACCESS_ANONYMOUS_PROJECT_DATA,
            READ_WRITE_BAZEL_CAS,
            ACCEPT_ANONYMOUS_PROJECT
        }

        interface UserDetailsBuilder extends ValueBuilder<UserDetails, AuthenticateAccessKeyValues.AccessKeyUser.AccessKeyUserBuilder> {
        }
    }

    /**
     * Pairs a public string id with an int internal id for each project granted to the user.
     */
    @JsonValueStyle
    public interface ProjectGrant extends
            BuildableValue<ProjectGrant, AuthenticateAccessKeyValues.AccessKeyProject, AuthenticateAccessKeyValues.AccessKeyProject.AccessKeyProjectBuilder> {

        String getPublicId();

        int getInternalId();

        interface ProjectGrantBuilder extends ValueBuilder<ProjectGrant, AuthenticateAccessKeyValues.AccessKeyProject.AccessKeyProjectBuilder> {
        }
    }

    /**
     * Uses JsonImmutableStyle, while the other payloads here use JsonValueStyle; both fields are
     * Optional, so either may be absent.
     */
    @JsonImmutableStyle
    public interface AccessKeyResponse extends BuildableValue<AccessKeyResponse, AuthenticateAccessKeyValues.AccessKeyResponse, AuthenticateAccessKeyValues.AccessKeyResponse.AccessKeyResponseBuilder> {
        Optional<UserDetails> getUser();

        Optional<Instant> getExpiresAt();

        interface AccessKeyResponseBuilder extends ValueBuilder<AccessKeyResponse, AuthenticateAccessKeyValues.AccessKeyResponse.AccessKeyResponseBuilder> {
        }
    }
}
