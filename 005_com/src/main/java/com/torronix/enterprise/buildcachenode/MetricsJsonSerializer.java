/*
 * Writes metric objects as JSON into a Netty buffer, using Jackson with the Dropwizard metrics
 * module.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.json.MetricsModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.util.concurrent.TimeUnit;

import ratpack.util.Exceptions;

final class MetricsJsonSerializer {

    private final ObjectMapper mapper;
    private final ByteBufAllocator allocator;

    @Inject
    MetricsJsonSerializer(ByteBufAllocator byteBufAllocator, ObjectMapper objectMapper) {
        this.allocator = byteBufAllocator;
        // registerModule changes the injected mapper itself and returns it, so the mapper gains
        // these serializers everywhere it is used. Rates are per second, durations are in
        // milliseconds, and raw samples are left out.
        this.mapper = objectMapper.registerModule(new MetricsModule(
            TimeUnit.SECONDS,
            TimeUnit.MILLISECONDS,
            false));
    }
    /**
     * Exceptions from Jackson are rethrown unchecked by Exceptions.uncheck.
     */
    ByteBuf serialize(Object metrics) {
        return ByteBufUtils.writeStream(
            allocator.buffer(),
            stream -> Exceptions.uncheck(() -> mapper.writeValue(stream, metrics))
        );
    }
}
