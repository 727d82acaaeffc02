/*
 * Defines two constants, DEPENDENCY and SOURCE, with no fields or methods.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

public enum ChangeOrigin {

    DEPENDENCY, SOURCE;

}
