/*
 * Singleton Rocker model whose rendering returns an output that discards everything written to it,
 * for places that need a model but must produce nothing. doRender is overridden, so rendering
 * never builds a template; calling buildTemplate directly throws. The nested output keeps a zero
 * byte length because its writes store nothing.
 */
package com.torronix.ratpack.rocker;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.RockerOutput;
import com.fizzed.rocker.RockerOutputFactory;
import com.fizzed.rocker.RockerTemplateCustomizer;
import com.fizzed.rocker.runtime.AbstractRockerOutput;
import com.fizzed.rocker.runtime.DefaultRockerModel;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A model that renders to an empty output.
 */
public final class EmptyRockerModel extends DefaultRockerModel {

    /**
     * Shared instance; the private constructor keeps it the only one.
     */
    public static final EmptyRockerModel INSTANCE = new EmptyRockerModel();

    private EmptyRockerModel() {}

    @Override
    protected RockerOutput doRender(DefaultRockerTemplate view, RockerOutputFactory outputFactory, RockerTemplateCustomizer templateCustomizer) throws RenderingException {
        // Ignores the view, output factory and customizer and returns the shared empty output, so
        // buildTemplate is never reached.
        return EmptyRockerOutput.INSTANCE;
    }

    @Override
    protected DefaultRockerTemplate buildTemplate() throws RenderingException {
        throw new UnsupportedOperationException();
    }

    private static class EmptyRockerOutput extends AbstractRockerOutput {

        public static final EmptyRockerOutput INSTANCE = new EmptyRockerOutput();

        EmptyRockerOutput() {
            // RAW content type, UTF-8 and a byte length of zero that never grows, since writes
            // below are dropped.
            super(ContentType.RAW, StandardCharsets.UTF_8, 0);
        }

        /**
         * Drops the string and returns this, so chained writes keep going.
         */
        public EmptyRockerOutput writeString(String string) throws IOException {
            return this;
        }

        public EmptyRockerOutput writeBytes(byte[] bytes) throws IOException {
            return this;
        }

        /**
         * Both w overloads route to the no-op writers, so template writes are discarded too.
         */
        @Override
        public RockerOutput w(byte[] value) throws IOException {
            return writeBytes(value);
        }

        @Override
        public RockerOutput w(String value) throws IOException {
            return writeString(value);
        }

    }

}
