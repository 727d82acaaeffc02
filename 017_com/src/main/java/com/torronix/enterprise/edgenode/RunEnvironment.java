/*
 * The two run environments; checkNotProduction on ApplicationConfig2 rejects PROD.
 */
package com.torronix.enterprise.edgenode;

public enum RunEnvironment {

    PROD,

    DEV;

}
