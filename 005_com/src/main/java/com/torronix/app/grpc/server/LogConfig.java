/*
 * Builds the shared text log formatter for request logging. Request headers carrying credentials
 * or session tokens are sanitized. Request bodies have credentials blocks and registrationSecret
 * values masked. Response bodies have token values masked. Both successful and failed responses
 * log at DEBUG.
 */
package com.torronix.app.grpc.server;

import com.linecorp.armeria.common.HttpHeaderNames;
import com.linecorp.armeria.common.RequestContext;
import com.linecorp.armeria.common.logging.HeadersSanitizer;
import com.linecorp.armeria.common.logging.LogFormatter;
import com.linecorp.armeria.common.logging.LogLevel;
import com.linecorp.armeria.common.logging.ResponseLogLevelMapper;

import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

public final class LogConfig {

    private LogConfig() {}

    public static final ResponseLogLevelMapper RESPONSE_LOG_LEVELS = ResponseLogLevelMapper.of(LogLevel.DEBUG, LogLevel.DEBUG);
    /**
     * Applied to request headers only; response headers get no sanitizer here.
     */
    private static final HeadersSanitizer<String> SENSITIVE_HEADERS_SANITIZER = HeadersSanitizer.builderForText()
        .sensitiveHeaders(HttpHeaderNames.AUTHORIZATION, HttpHeaderNames.COOKIE, HttpHeaderNames.SET_COOKIE, HttpHeaderNames.PROXY_AUTHORIZATION, "X-Edge-Node-Session-Token")
        .build();

    /**
     * Blanks any credentials { ... } block in full, and any registrationSecret: "..." value, in
     * logged request content.
     */
    private static final BiFunction<? super RequestContext, Object, String> CREDENTIALS_REDACTOR =
        SensitiveDataRedactor.of(
            List.of("credentials"),
            List.of("registrationSecret")
        );

    /**
     * Response content only needs quoted token values masked, so no object rules are given.
     */
    private static final BiFunction<? super RequestContext, Object, String> TOKEN_REDACTOR =
        SensitiveDataRedactor.of(
            Collections.emptyList(),
            List.of("token")
        );

    public static final LogFormatter LOG_FORMATTER = LogFormatter.builderForText()
        .requestHeadersSanitizer(SENSITIVE_HEADERS_SANITIZER)
        .requestContentSanitizer(CREDENTIALS_REDACTOR)
        .responseContentSanitizer(TOKEN_REDACTOR)
        .build();
}
