/*
 * Declares a surfaced marker feature whose only members come from Feature.
 */
package com.torronix.ratpack.auth.enterprise.base;

import com.torronix.annotation.Surfaced;
import com.torronix.ratpack.feature.Feature;

@Surfaced
public interface AnonymousScanViewAccessFeature extends Feature {
}
