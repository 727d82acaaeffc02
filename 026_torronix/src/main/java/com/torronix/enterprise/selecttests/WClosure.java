/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torronix.enterprise.selecttests;

class WClosure {}
