package org.a.c.a;

/**
 * Failure to read or change a file's attributes.
 */
public class FileException extends RuntimeException {
}
