/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

class AbClosure {}
