package com.torronix.enterprise.edgenode;

/**
 * A marker type for services served on the default virtual host.
 */
public interface AnnotatedService {

    // NOTE: this interface is used to group together multiple implementations exposed via an injectable set

}
