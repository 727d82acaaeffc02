package com.torronix.enterprise.auth.base.permissions.anonymous;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

/**
 * Toggle granting anonymous users ACCESS_ALL_DATA; name kept for feature lookup.
 */
@KeepName
public interface AnonymousAccessDataWithOrWithoutAssociatedProjectFeature extends Feature {
}
