/*
 * Defines an immutable access policy whose builder is the user-access-control builder, with a
 * shared default instance that grants the default permission anonymously; unless overridden, each
 * accessor falls back to default permission, permissive token authentication and default limits.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.edgenode.BuildToolInterfaceUserAccessControl.BuildToolInterfaceUserAccessControlBuilder;

@JsonImmutableStyle
public interface AccessPolicy extends BuildableValue<AccessPolicy, BuildToolInterfaceUserAccessControl, BuildToolInterfaceUserAccessControlBuilder> {

  AccessPolicy DEFAULT = ((BuildToolInterfaceUserAccessControlBuilder)BuildableValue.newBuilder(AccessPolicy.class))
      .setAnonymous(AccessPermission.DEFAULT)
      .build();

  default AccessPermission getDefaultResult() {
    return AccessPermission.DEFAULT;
  }

  /**
   * The permissive authenticator resolves every user name and header value, present or absent, to
   * the default permission.
   */
  default TokenAuthenticator getAuthenticator() {
    return TokenAuthenticator.PERMISSIVE;
  }

  default UserPassAuthenticator getDefaultLimits() {
    return UserPassAuthenticator.DEFAULT;
  }

  interface AccessPolicyBuilder extends ValueBuilder<AccessPolicy, BuildToolInterfaceUserAccessControlBuilder> {

  }
}
