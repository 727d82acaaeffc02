/*
 * Declares the request and response types for a node API endpoint identified by
 * "authenticate-access-key/v3". A request carries a raw access key and an optional origin address,
 * and a response carries optional user information and an optional expiry instant. The Value.Style
 * settings name the Immutables-generated classes with an "Impl" suffix, both for the enclosing
 * class and for each nested type. Each interface extends Buildable, which ties it to a value type
 * and a builder type in AuthenticateAccessKeyValues.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableEnclosing = "*Impl", typeImmutableNested = "*Impl")
public final class AuthenticateAccessKeyV3Endpoint extends NodeApiEndpoint<AuthenticateAccessKeyV3Endpoint.AccessKeyRequest, AuthenticateAccessKeyV3Endpoint.AuthenticateResponse> {

  /**
   * The constructor is package-private, so only code in this package can create the endpoint.
   */
  AuthenticateAccessKeyV3Endpoint() {
    super("authenticate-access-key/v3");
  }

  @ApiDto
  public interface AccessKeyRequest extends Buildable<AccessKeyRequest, AuthenticateAccessKeyValues.AccessKeyRequestValue, AuthenticateAccessKeyValues.AccessKeyRequestValue.AccessKeyRequestValueBuilder> {

    /**
     * The raw access key used to authenticate the user.
     */
    byte[] getAccessKey();

    /**
     * The address from where the request originated.
     */
    Optional<String> getOriginAddress();

    /**
     * Links this contract to the AccessKeyRequestValueBuilder that the Buildable declaration above
     * names.
     */
    interface AccessKeyRequestBuilderContract extends ConfigBuilder<AccessKeyRequest, AuthenticateAccessKeyValues.AccessKeyRequestValue.AccessKeyRequestValueBuilder> {
    }
  }

  @ApiDto
  public interface UserInfo extends Buildable<UserInfo, AuthenticateAccessKeyValues.UserValue, AuthenticateAccessKeyValues.UserValue.UserValueBuilder> {

    String getId();

    String getUsername();

    Set<UserPermission> getPermissions();

    Set<ProjectInfo> getProjects();

    Optional<ProjectInfo> getOptionalProject();

    interface UserInfoBuilderContract extends ConfigBuilder<UserInfo, AuthenticateAccessKeyValues.UserValue.UserValueBuilder> {
    }

    /**
     * Declaration order fixes each constant's ordinal(), so inserting or reordering constants
     * changes those ordinals.
     */
    enum UserPermission {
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
  public interface ProjectInfo extends Buildable<ProjectInfo, AuthenticateAccessKeyValues.ProjectValue, AuthenticateAccessKeyValues.ProjectValue.ProjectValueBuilder> {

    String getPublicId();

    int getInternalId();

    interface ProjectInfoBuilderContract extends ConfigBuilder<ProjectInfo, AuthenticateAccessKeyValues.ProjectValue.ProjectValueBuilder> {
    }
  }

  /**
   * Unlike the other nested interfaces, this one is annotated ConfigMarker rather than ApiDto.
   */
  @ConfigMarker
  public interface AuthenticateResponse extends Buildable<AuthenticateResponse, AuthenticateAccessKeyValues.ResponseValue, AuthenticateAccessKeyValues.ResponseValue.ResponseValueBuilder> {

    /**
     * Information about the user.
     */
    Optional<UserInfo> getUser();

    /**
     * The instant at which the access key expires.
     */
    Optional<Instant> getExpiresAt();

    interface AuthenticateResponseBuilderContract extends ConfigBuilder<AuthenticateResponse, AuthenticateAccessKeyValues.ResponseValue.ResponseValueBuilder> {
    }
  }
}
