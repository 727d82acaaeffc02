/*
 * Human-readable project name carried in Authorized and Granted results.
 */
package com.torronix.enterprise.edgenode;

public record ProjectDisplayName(String name) {
}
