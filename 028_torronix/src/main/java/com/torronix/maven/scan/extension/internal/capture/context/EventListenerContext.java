package com.torronix.maven.scan.extension.internal.capture.context;

/**
 * State the capture keeps for the length of a build, one value per type, for the parts that run
 * later in the same build (the goals of the extension among them).
 */
public interface EventListenerContext {

    <T> void put(T value);

    /**
     * Null when no value of that type was kept.
     */
    <T> T find(Class<T> type);

    /**
     * Throws {@link IllegalStateException} when no value of that type was kept.
     */
    <T> T require(Class<T> type);

}
