package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.io;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;

/**
 * Handler class that can be used to decorate input sources. For example,
 * if the input provided by a caller is not a stream but a file, decorator
 * may be able to provide a stream abstraction. This is especially useful
 * if assumption is that other libraries will then add buffering, wrapping
 * or such around resulting stream.
 */
public abstract class InputDecorator
    implements Serializable
{
    /**
     * Fixed serial version so serialized decorators stay compatible while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /*
    /**********************************************************************
    /* API
    /**********************************************************************
     */

    /**
     * Method called by {@link com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory} instance
     * when creating parser given an {@link InputStream}, when this decorator has been
     * registered.
     * 
     * @return InputStream to use; either <code>in</code> as is, or decorated version
     */
    public abstract InputStream decorate(IOContext ctxt, InputStream in)
            throws IOException;

    /**
     * Method called by {@link com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory} instance
     * when creating parser given a {@link java.io.DataInput}, when this decorator has been
     * registered.
     * 
     * @return DataInput to use; either <code>input</code> as is, or decorated version
     */
    public DataInput decorate(IOContext ctxt, DataInput input)
            throws IOException {
        // Base implementation does not support DataInput
        throw new UnsupportedOperationException();
    }

    /**
     * Method called by {@link com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory} instance
     * when creating parser given a byte array, when this decorator has been
     * registered.
     * 
     * @return InputStream to use over the given bytes, or decorated version
     */
    public abstract InputStream decorate(IOContext ctxt, byte[] src, int offset, int length)
            throws IOException;

    /**
     * Method called by {@link com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory} instance
     * when creating parser given a {@link java.io.Reader}, when this decorator has been
     * registered.
     * 
     * @return Reader to use; either <code>src</code> as is, or decorated version
     */
    public abstract Reader decorate(IOContext ctxt, Reader src)
            throws IOException;
}
