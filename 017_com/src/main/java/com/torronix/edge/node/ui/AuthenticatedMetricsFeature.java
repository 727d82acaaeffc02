package com.torronix.edge.node.ui;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/**
 * Declares no members of its own; it is a distinct type extending HeadersFeatureBinder.
 */
@KeepName
public interface AuthenticatedMetricsFeature extends HeadersFeatureBinder {
}
