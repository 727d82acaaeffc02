package com.torronix.enterprise.auth.base.permissions.anonymous;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

/**
 * Toggle granting anonymous users ADMINISTER_APP; name kept for feature lookup.
 */
@KeepName
public interface AnonymousAdminFeature extends Feature {
}
