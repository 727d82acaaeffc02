/*
 * An enum of two upstream types; DNS has ordinal 0.
 */
package com.torronix.enterprise.edgenode;

public enum UpstreamType {
    DNS, DEVELOCITY
}
