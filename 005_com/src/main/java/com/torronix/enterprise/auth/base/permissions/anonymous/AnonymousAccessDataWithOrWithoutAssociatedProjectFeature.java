/*
 * Feature toggle that, when enabled, adds ACCESS_ALL_DATA to the defaults in AnonymousPermissions.
 */
package com.torronix.enterprise.auth.base.permissions.anonymous;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface AnonymousAccessDataWithOrWithoutAssociatedProjectFeature extends Feature3 {
}
