/*
 * Contract for one publish action; PublisherFactory returns one of two implementations.
 */
package com.torronix.scan.plugin.internal;

public interface Publisher {

    void publish();

}
