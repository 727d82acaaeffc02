package com.torronix.ratpack.feature.unstable;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.entitlement.EntitlementNames;
import com.torronix.ratpack.entitlement.b;
import com.torronix.ratpack.feature.g;
import com.torronix.ratpack.feature.m;
import com.torronix.ratpack.feature.p;

/**
 * Marker interface to group features that are unstable.
 * It is guarded by the {@code unstable_features} entitlement.
 */
@KeepName
@p
@b(a = EntitlementNames.UNSTABLE_FEATURES, b = com.torronix.ratpack.entitlement.a.PRESENT, c = true)
public interface UnstableFeature extends g {

    /**
     * Registers this interface on the given spec through chained calls and returns the same spec
     * object for further chaining.
     */
    public static <T extends m> T a(T spec) {
        spec.f(UnstableFeature.class)
                .j(UnstableFeature.class)
                .g();
        return spec;
    }
}
