/*
 * Parses the default API version once, when the class is initialised, and passes it through
 * requireValid.
 */
package com.torronix.enterprise.edgenode;

final class DefaultVersionHolder {

    static final ApiVersion2 parsedDefaults = ApiVersion2.parse(VersionConstants.API_VERSION.getVersionString()).requireValid();

    private DefaultVersionHolder() {
    }
}
