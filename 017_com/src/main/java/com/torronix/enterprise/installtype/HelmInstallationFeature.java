/*
 * Adds no members to Feature3, so the type itself serves as a marker.
 */
package com.torronix.enterprise.installtype;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface HelmInstallationFeature extends Feature3 {}
