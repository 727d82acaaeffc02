package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.buildcachenode.Permission2;

import java.util.Set;

import ratpack.exec.Promise;

public interface PermissionService {

    Promise<Set<Permission2>> getUserPermissions(AccessToken accessToken);

    Set<Permission2> getDefaultPermissions();

    /**
     * Permissions to be unconditionally deducted from any additionally or default-reported {@code Principal}.
     */
    Set<Permission2> getRestrictedPermissions();

}
