/*
 * A form kind whose path is appended to the form handler base URL.
 */
package com.torronix.enterprise.edgenode;

public interface FormType {
    String getPath();
}
