package com.torronix.ratpack.auth.enterprise.base;

import com.torronix.annotation.Surfaced;
import com.torronix.enterprise.edgenode.Feature3;

/**
 * Marker feature type with no members; gates viewing scans without authentication.
 */
@Surfaced
public interface AnonymousScanViewAccessFeature extends Feature3 {
}
