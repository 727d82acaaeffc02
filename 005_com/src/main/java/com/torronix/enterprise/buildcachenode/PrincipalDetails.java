/*
 * Sealed set of four principal-detail records. Redeclaring describe() as abstract forces each
 * record to implement it instead of inheriting the Described default.
 */
package com.torronix.enterprise.buildcachenode;

public sealed interface PrincipalDetails extends Described permits ProjectUserDetails, GroupDetails, KeycloakUserDetails, RoleDetails {
    @Override
    String describe();
}
