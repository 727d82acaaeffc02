/*
 * Contract for classifying a request as trusted-local, with fixed always-yes and always-no
 * implementations.
 */
package com.torronix.ratpack.http.trustedlocal;

import ratpack.handling.Context;

public interface TrustedLocalDetector {
    TrustedLocalDetector ALWAYS_TRUSTED = context -> true;
    TrustedLocalDetector NEVER_TRUSTED = context -> false;

    boolean isTrustedLocalRequest(Context context);
}
