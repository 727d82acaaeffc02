/*
 * Declares a surfaced marker feature with no members beyond Feature.
 */
package com.torronix.ratpack.auth.enterprise.base;

import com.torronix.annotation.Surfaced;
import com.torronix.ratpack.feature.Feature;

@Surfaced
public interface AnonymousScanDataExportFeature extends Feature {
}
