/*
 * Feature toggle declared in AnonymousPermissionsModule but not read by AnonymousPermissions.
 */
package com.torronix.enterprise.auth.base.permissions.anonymous;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface AnonymousPermissionsApplyToAllDataFeature extends Feature3 {
}
