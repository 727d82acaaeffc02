/*
 * Links a visitor id to an email; NOOP completes at once and sends nothing.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface CookieLinker {
    Operation linkCookieToProspect(String visitorId, String email);

    CookieLinker NOOP = (visitorId, email) -> Operation.noop();
}
