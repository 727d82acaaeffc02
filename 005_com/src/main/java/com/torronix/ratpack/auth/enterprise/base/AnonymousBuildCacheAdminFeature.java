/*
 * Declares a surfaced marker feature that adds no members to Feature.
 */
package com.torronix.ratpack.auth.enterprise.base;

import com.torronix.annotation.Surfaced;
import com.torronix.ratpack.feature.Feature;

@Surfaced
public interface AnonymousBuildCacheAdminFeature extends Feature {
}
