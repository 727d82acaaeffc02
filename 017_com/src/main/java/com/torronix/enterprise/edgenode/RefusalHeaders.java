package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpHeaders;
import com.linecorp.armeria.common.HttpHeadersBuilder;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.ResponseHeadersBuilder;

import java.util.List;
import java.util.Optional;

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

    /**
     * The refusal the headers carry, as {@link #writeRefusal} writes it, if any.
     */
    public static Optional<Refusal> parseRefusal(HttpHeaders headers) {
        String blockedBy = headers.get(EdgeHeaders.BLOCKED_BY_HEADER);
        if (blockedBy != null) {
            return Optional.of(new Refusal(Refusal.Kind.BLOCKED, EdgeHeaders.splitBlockedBy(blockedBy)));
        }
        if (EdgeHeaders.MISSING_IDENTITY.equals(headers.get(EdgeHeaders.REJECTED_HEADER))) {
            return Optional.of(new Refusal(Refusal.Kind.MISSING_IDENTITY, List.of()));
        }
        return Optional.empty();
    }

    /**
     * A 404 carrying the refusal, if any, for the requesting node to parse back.
     */
    public static ResponseHeaders notFoundResponse(@Nullable Refusal refusal) {
        ResponseHeadersBuilder builder = ResponseHeaders.builder(HttpStatus.NOT_FOUND);
        if (refusal != null) {
            writeRefusal(builder, refusal);
        }
        return builder.build();
    }
}
