package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpHeaders;
import com.linecorp.armeria.common.HttpHeadersBuilder;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.ResponseHeadersBuilder;

import java.util.List;
import java.util.Optional;

/**
 * A refusal as response headers: the blocking rule ids in {@link EdgeHeaders#BLOCKED_BY_HEADER}, a
 * missing identity as {@link EdgeHeaders#MISSING_IDENTITY} in {@link EdgeHeaders#REJECTED_HEADER}.
 */
public final class RefusalHeaders {

    private RefusalHeaders() {
    }

    public static void writeRefusal(HttpHeadersBuilder builder, Refusal refusal) {
        switch (refusal.kind()) {
            case BLOCKED -> builder.set(EdgeHeaders.BLOCKED_BY_HEADER, EdgeHeaders.joinRuleIds(refusal.ruleIds()));
            case MISSING_IDENTITY -> builder.set(EdgeHeaders.REJECTED_HEADER, EdgeHeaders.MISSING_IDENTITY);
        }
    }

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
