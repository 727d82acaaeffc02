/*
 * A single shared model that renders nothing. Rendering returns a shared output that discards
 * every write. buildTemplate throws, and doRender returns without calling it.
 */
package com.torronix.enterprise.edgenode;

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

public final class EmptyRockerModel extends DefaultRockerModel {

    public static final EmptyRockerModel EMPTY = new EmptyRockerModel();

    /**
     * Private, so EMPTY stays the only instance.
     */
    private EmptyRockerModel() {
    }

    @Override
    protected RockerOutput doRender(
        DefaultRockerTemplate context,
        RockerOutputFactory outputFactory,
        RockerTemplateCustomizer templateCustomizer) throws RenderingException {

        // Ignores the output factory and the customizer, so every render yields the same shared
        // instance whoever calls it.
        return EmptyRockerOutput.INSTANCE;
    }

    @Override
    protected DefaultRockerTemplate buildTemplate() throws RenderingException {
        throw new UnsupportedOperationException();
    }

    /**
     * Output that discards all strings and bytes. Each write returns this, so chained writes keep
     * working and the content stays empty.
     */
    static class EmptyRockerOutput extends AbstractRockerOutput {

        public static final EmptyRockerOutput INSTANCE = new EmptyRockerOutput();

        EmptyRockerOutput() {
            super(ContentType.RAW, StandardCharsets.UTF_8, 0);
        }

        public EmptyRockerOutput appendString(String string) throws IOException {
            return this;
        }

        public EmptyRockerOutput appendBytes(byte[] bytes) throws IOException {
            return this;
        }

        /**
         * Both w overloads route to the discarding append methods.
         */
        @Override
        public RockerOutput w(byte[] bytes) throws IOException {
            return appendBytes(bytes);
        }

        @Override
        public RockerOutput w(String string) throws IOException {
            return appendString(string);
        }
    }

}
