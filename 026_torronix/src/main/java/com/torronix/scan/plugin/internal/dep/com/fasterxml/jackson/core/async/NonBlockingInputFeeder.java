package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.async;

/**
 * Common base interface for interfaces used for feeding content to non-blocking
 * (async) parsers.
 */
public interface NonBlockingInputFeeder
{
    /**
     * Method that can be called to find out whether feeder wants more input.
     * If {@code false} is returned then no more input is wanted; if {@code true}
     * that more input is wanted before parsing can continue.
     *
     * @return Whether more input is wanted before further decoding can occur.
     */
    boolean needMoreInput();

    /**
     * Method to call to indicate the end-of-input (soft or otherwise) occurred.
     */
    void endOfInput();
}
