package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpHeadersBuilder;

/**
 * Writes a {@link Refusal} as the response headers {@link EdgeHeaders} names (written: no part held
 * it): the ids of the blocking rules in {@link EdgeHeaders#BLOCKED_BY_HEADER}, a missing identity as
 * {@link EdgeHeaders#MISSING_IDENTITY} in {@link EdgeHeaders#REJECTED_HEADER}.
 */
public final class RefusalHeaders {

    private RefusalHeaders() {
    }

    public static void writeRefusal(HttpHeadersBuilder headers, Refusal refusal) {
        switch (refusal.kind()) {
            case BLOCKED -> headers.add(EdgeHeaders.BLOCKED_BY_HEADER, EdgeHeaders.joinRuleIds(refusal.ruleIds()));
            case MISSING_IDENTITY -> headers.add(EdgeHeaders.REJECTED_HEADER, EdgeHeaders.MISSING_IDENTITY);
        }
    }
}
