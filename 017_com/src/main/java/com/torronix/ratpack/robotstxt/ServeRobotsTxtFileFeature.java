/*
 * Marks the robots.txt feature, which the entitlement gate enables only when the
 * open_source_instance entitlement is present.
 */
package com.torronix.ratpack.robotstxt;

import com.torronix.enterprise.edgenode.EntitlementGate;
import com.torronix.enterprise.edgenode.EntitlementPolicy;
import com.torronix.enterprise.edgenode.Feature;
import com.torronix.obfuscation.KeepName;

@KeepName
@EntitlementGate(entitlement = "open_source_instance", policy = EntitlementPolicy.ENABLED_ON_PRESENT_ENTITLEMENT)
public interface ServeRobotsTxtFileFeature extends Feature {
}
