/*
 * Two fixed kinds, DEPENDENCY and SOURCE, with no further data or behaviour.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

public enum TestSourceKind {

    DEPENDENCY,

    SOURCE

}
