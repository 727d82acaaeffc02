/*
 * A Consumer of events that is also Closeable; it declares no methods of its own.
 */
package com.torronix.scan.agent.serialization.scan.event;

import java.io.Closeable;
import java.util.function.Consumer;

public interface EventSink extends Closeable, Consumer<Event<?>> {
    // tag interface
}
