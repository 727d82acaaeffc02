/*
 * Immutables configuration of who may use the cache node: a permission for anonymous requests, a
 * token authenticator and a credentials authenticator, each falling back to its default when
 * unset. The generated BuildToolInterfaceUserAccessControl and its builder, whose initializers are
 * named set*, implement it.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.UserPassAuthenticator;

import org.immutables.value.Value;

@ConfigMarker
@Value.Immutable
@Value.Style(typeImmutable = "BuildToolInterfaceUserAccessControl", init = "set*")
public interface UserAccessControl extends Buildable<UserAccessControl, BuildToolInterfaceUserAccessControl, BuildToolInterfaceUserAccessControl.Builder> {

  /**
   * The cast requires newBuilder to return the concrete builder; anonymous requests get
   * AccessPermission.DEFAULT, and the other defaults admit everyone.
   */
  UserAccessControl DEFAULT = ((BuildToolInterfaceUserAccessControl.Builder) Buildable.newBuilder(UserAccessControl.class))
    .setAnonymousAccess(AccessPermission.DEFAULT)
    .build();

  @Value.Default
  default AccessPermission anonymousAccess() {
    return AccessPermission.DEFAULT;
  }

  @Value.Default
  default TokenAuthenticator tokenAuthenticator() {
    return TokenAuthenticator.ALLOW_ALL;
  }

  @Value.Default
  default UserPassAuthenticator credentialsAuthenticator() {
    return UserPassAuthenticator.NONE_AUTHENTICATOR;
  }

  /**
   * The generated builder must fulfil this contract, typed to UserAccessControl and to its
   * concrete builder.
   */
  interface Builder extends ConfigBuilder<UserAccessControl, BuildToolInterfaceUserAccessControl.Builder> {
  }
}
