package com.torronix.enterprise.buildcachenode;

/**
 * The validation group of the API's payloads; {@link Group} marks the checks of their nested values.
 */
public interface ApiValidation {

    interface Group {
    }
}
