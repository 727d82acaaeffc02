/*
 * Feature toggle that, when enabled, adds READ_CACHE_WRITE_CAS to the defaults in
 * AnonymousPermissions.
 */
package com.torronix.enterprise.auth.base.permissions.anonymous;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface AnonymousBuildCacheReadCasWriteFeature extends Feature3 {
}
