/*
 * Declares the versioned "authenticate-access-key/v2" node API endpoint and its data types: a
 * request carrying an access key and an optional origin address, and a response that may hold the
 * authenticated key's details and an expiry time. Each interface is tied through Buildable and
 * ConfigBuilder to a matching implementation and builder in AuthenticateAccessKeyV2Impl.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

/**
 * With Immutables, this style names nested and enclosing generated types by replacing the asterisk
 * with the abstract type's name, so each gets an "Impl" suffix.
 */
@Value.Enclosing
@Value.Style(
        typeImmutableNested = "*Impl",
        typeImmutableEnclosing = "*Impl"
)
public final class AuthenticateAccessKeyEndpoint extends NodeApiEndpoint<AuthenticateAccessKeyEndpoint.Request2, AuthenticateAccessKeyEndpoint.Response2> {

    AuthenticateAccessKeyEndpoint() {
        // The versioned name goes to NodeApiEndpoint, which pairs it with the Request2 and
        // Response2 types fixed by the class declaration.
        super("authenticate-access-key/v2");
    }

    @ApiDto
    public interface Request2
            extends Buildable<Request2, AuthenticateAccessKeyV2Impl.AccessKeyRequestImpl,
            AuthenticateAccessKeyV2Impl.AccessKeyRequestImpl.AccessKeyRequestBuilder> {

        byte[] getAccessKey();

        Optional<String> getOriginAddress();

        interface RequestBuilder
                extends ConfigBuilder<Request2, AuthenticateAccessKeyV2Impl.AccessKeyRequestImpl.AccessKeyRequestBuilder> {
        }
    }

    @ApiDto
    public interface AccessKey extends Buildable<AccessKey, AuthenticateAccessKeyV2Impl.UserInfoImpl,
            AuthenticateAccessKeyV2Impl.UserInfoImpl.UserInfoBuilder> {
        String getId();

        String getUsername();

        /**
         * A key may hold several permissions at once, and a set keeps each constant at most once.
         */
        Set<Permission2> getPermissions();

        Set<Project> getProjects();

        interface AccessKeyBuilder
                extends ConfigBuilder<AccessKey, AuthenticateAccessKeyV2Impl.UserInfoImpl.UserInfoBuilder> {
        }

        enum Permission2{
            NONE,
            READ,
            READ_WRITE,
            ACCESS_ALL_PROJECTS,
            ACCESS_ANONYMOUS_PROJECT_DATA,
            READ_WRITE_BAZEL_CAS,
            ACCEPT_ANONYMOUS_PROJECT
        }
    }

    @ApiDto
    public interface Project
            extends Buildable<Project, AuthenticateAccessKeyV2Impl.ProjectImpl,
            AuthenticateAccessKeyV2Impl.ProjectImpl.ProjectBuilder> {
        /**
         * Each project carries both a public string id and an internal integer id.
         */
        String getPublicId();

        int getInternalId();

        interface ProjectBuilder
                extends ConfigBuilder<Project, AuthenticateAccessKeyV2Impl.ProjectImpl.ProjectBuilder> {
        }
    }

    @ConfigMarker
    public interface Response2
            extends Buildable<Response2, AuthenticateAccessKeyV2Impl.AuthenticateResponseImpl,
            AuthenticateAccessKeyV2Impl.AuthenticateResponseImpl.AuthenticateResponseBuilder> {

        /**
         * Both parts are optional, so a response may hold neither a user nor an expiry.
         */
        Optional<AccessKey> getUser();

        Optional<Instant> getExpiresAt();

        interface ResponseBuilder
                extends ConfigBuilder<Response2, AuthenticateAccessKeyV2Impl.AuthenticateResponseImpl.AuthenticateResponseBuilder> {
        }
    }
}
