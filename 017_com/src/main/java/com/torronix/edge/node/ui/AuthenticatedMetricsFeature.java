package com.torronix.edge.node.ui;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

/**
 * Declares no members of its own; it is a distinct type extending Feature3.
 */
@KeepName
public interface AuthenticatedMetricsFeature extends Feature3 {
}
