package org.a.c.a;

/**
 * What is known of a file without reading it (its length and modification time) and how it was
 * reached; equal metadata means an unchanged file.
 */
public interface FileMetadata {

    /**
     * How a file was reached.
     */
    enum AccessType {
        DIRECT
    }
}
