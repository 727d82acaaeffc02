package com.torronix.enterprise.buildcachenode;

@ConfigMarker
public interface UserAccessControl extends Buildable<UserAccessControl, BuildToolInterfaceUserAccessControl, BuildToolInterfaceUserAccessControl.Builder> {

  /**
   * The cast requires builderFor to return the concrete builder; anonymous requests get
   * AccessPermission.DEFAULT, and the other defaults admit everyone.
   */
  UserAccessControl DEFAULT = ((BuildToolInterfaceUserAccessControl.Builder) Buildable.builderFor(UserAccessControl.class))
    .setAnonymous(AccessPermission.DEFAULT)
    .build();

  default AccessPermission getAuthResult() {
    return AccessPermission.DEFAULT;
  }

  default TokenAuthenticator getAuthenticator() {
    return TokenAuthenticator.ALLOW_ALL;
  }

  default UserPassAuthenticator getAccessSettings() {
    return UserPassAuthenticator.NO_AUTH;
  }

  interface AccessControlBuilder extends ConfigBuilder<UserAccessControl, BuildToolInterfaceUserAccessControl.Builder> {
  }
}
