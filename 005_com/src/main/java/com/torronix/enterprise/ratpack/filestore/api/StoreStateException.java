/*
 * An IllegalStateException subtype, so existing handlers for that type also catch it.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public class StoreStateException extends IllegalStateException {

    public StoreStateException(String s) {
        super(s);
    }

}
