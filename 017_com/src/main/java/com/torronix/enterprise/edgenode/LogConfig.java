/*
 * Holds shared Armeria logging settings: a level mapper for responses and a text log formatter.
 * The formatter masks the listed request headers and runs request and response bodies through
 * sanitizers built by SensitiveDataRedactor. The three sanitizers are private and reach callers
 * only through LOG_FORMATTER.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpHeaderNames;
import com.linecorp.armeria.common.RequestContext;
import com.linecorp.armeria.common.logging.HeadersSanitizer;
import com.linecorp.armeria.common.logging.LogFormatter;
import com.linecorp.armeria.common.logging.LogLevel;
import com.linecorp.armeria.common.logging.ResponseLogLevelMapper;
import com.linecorp.armeria.common.logging.TextHeadersSanitizerBuilder;
import com.linecorp.armeria.common.logging.TextLogFormatterBuilder;
import com.torronix.app.grpc.server.SensitiveDataRedactor;

import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

public final class LogConfig {

    /**
     * Both levels are DEBUG, so successful and failed responses log at the same level.
     */
    public static final ResponseLogLevelMapper RESPONSE_LOG_LEVEL_MAPPER = ResponseLogLevelMapper.of(LogLevel.DEBUG, LogLevel.DEBUG);

    /**
     * Adding a header name here masks its value in logged request headers only; the formatter is
     * given no response header sanitizer.
     */
    private static final HeadersSanitizer<String> requestHeadersSanitizer = ((TextHeadersSanitizerBuilder) HeadersSanitizer.builderForText()
        .sensitiveHeaders(
            HttpHeaderNames.AUTHORIZATION,
            HttpHeaderNames.COOKIE,
            HttpHeaderNames.SET_COOKIE,
            HttpHeaderNames.PROXY_AUTHORIZATION,
            "X-Edge-Node-Session-Token",
            "X-Edge-Peer-Session-Key"))
        .build();

    /**
     * Request bodies go through a redactor built from the lists credentials and
     * registrationSecret.
     */
    private static final BiFunction<? super RequestContext, Object, String> requestContentSanitizer =
        SensitiveDataRedactor.of(List.of("credentials"), List.of("registrationSecret"));

    /**
     * Response bodies get an empty first list and token in the second.
     */
    private static final BiFunction<? super RequestContext, Object, String> responseContentSanitizer =
        SensitiveDataRedactor.of(Collections.emptyList(), List.of("token"));

    /**
     * The casts keep each chained setter on the text builder type.
     */
    public static final LogFormatter LOG_FORMATTER = ((TextLogFormatterBuilder) ((TextLogFormatterBuilder) ((TextLogFormatterBuilder) LogFormatter.builderForText()
        .requestHeadersSanitizer(requestHeadersSanitizer))
        .requestContentSanitizer(requestContentSanitizer))
        .responseContentSanitizer(responseContentSanitizer))
        .build();

    private LogConfig() {
    }

}
