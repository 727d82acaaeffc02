/*
 * Builds Armeria client decorators that log exchanges with the shared log formatter.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.HttpClient;
import com.linecorp.armeria.client.logging.LoggingClient;
import com.linecorp.armeria.common.logging.LogLevel;
import com.linecorp.armeria.common.logging.LogWriter;
import com.linecorp.armeria.common.logging.ResponseLogLevelMapper;

import java.util.function.Function;

public final class HttpLoggingDecorators {
    /**
     * Successful responses are logged at DEBUG and failed ones at the caller's level; each call
     * builds a new, independent decorator.
     */
    public static Function<? super HttpClient, LoggingClient> loggingDecorator(final LogLevel failureResponseLogLevel) {
        return LoggingClient.builder()
            .logWriter(LogWriter.builder()
                .logFormatter(LogConfig.LOG_FORMATTER)
                .responseLogLevelMapper(ResponseLogLevelMapper.of(LogLevel.DEBUG, failureResponseLogLevel))
                .build())
            .newDecorator();
    }
}
