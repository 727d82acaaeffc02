/*
 * Feature toggle that, when enabled, adds ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT to the defaults
 * in AnonymousPermissions.
 */
package com.torronix.enterprise.auth.base.permissions.anonymous;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface AnonymousAccessDataWithoutAssociatedProjectFeature extends Feature3 {
}
