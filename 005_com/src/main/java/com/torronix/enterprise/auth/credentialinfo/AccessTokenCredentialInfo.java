/*
 * Credential info for an access token, made of three string sets: permissions, allDataPermissions
 * and projectIds.
 */
package com.torronix.enterprise.auth.credentialinfo;

import com.torronix.obfuscation.Keep;

import java.util.Set;

@Keep
public record AccessTokenCredentialInfo(
    Set<String> permissions,
    Set<String> allDataPermissions,
    Set<String> projectIds
) implements CredentialInfo {}
