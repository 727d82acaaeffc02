/*
 * Decides whether a request counts as trusted local. ALLOW_ALL and DENY_ALL give fixed answers.
 */
package com.torronix.enterprise.edgenode;

import ratpack.handling.Context;

public interface TrustedLocalDetector {

    TrustedLocalDetector ALLOW_ALL = context -> true;

    TrustedLocalDetector DENY_ALL = context -> false;

    boolean isTrustedLocalRequest(Context context);

}
