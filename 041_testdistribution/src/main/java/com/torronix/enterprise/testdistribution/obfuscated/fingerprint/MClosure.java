/*
 * Empty package-private class with no members.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

class MClosure {
}
