/*
 * A basic feature with no members of its own, gated by the "bazel_build_scans" entitlement.
 */
package com.torronix.bazel.features;

import com.torronix.enterprise.edgenode.BasicFeature;
import com.torronix.enterprise.edgenode.EntitlementGate;
import com.torronix.obfuscation.KeepName;

@EntitlementGate(entitlement = "bazel_build_scans")
@KeepName
public interface BazelFeature extends BasicFeature {

}
