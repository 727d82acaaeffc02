/*
 * Pairs a text message with the standard stream it belongs to. Each OutputDestination holds a
 * serializable getter and setter over System.out or System.err, so callers can swap that stream
 * and later put back the one that replace returned.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.function.Consumer;
import java.util.function.Supplier;

public interface OutputMessage {

    OutputDestination getDestination();

    String getMessage();

    enum OutputDestination {
        STD_OUT((Supplier<PrintStream> & Serializable) () -> System.out,
                (Consumer<PrintStream> & Serializable) System::setOut),
        STD_ERR((Supplier<PrintStream> & Serializable) () -> System.err,
                (Consumer<PrintStream> & Serializable) System::setErr);

        private final Supplier<PrintStream> getter;
        private final Consumer<PrintStream> setter;

        OutputDestination(Supplier<PrintStream> getter, Consumer<PrintStream> setter) {
            this.getter = getter;
            this.setter = setter;
        }

        /**
         * Replaces the stream of this destination.
         *
         * @param replacement new value
         * @return previous
         */
        public PrintStream replace(PrintStream replacement) {
            // The current stream is read before the setter runs, so the returned value is the
            // stream being replaced. Passing it back to replace restores the earlier state.
            PrintStream stream = getter.get();
            setter.accept(replacement);
            return stream;
        }

    }

}
