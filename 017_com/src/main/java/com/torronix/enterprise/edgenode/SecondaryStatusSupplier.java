/*
 * A kind of status supplier for secondary checks, of which ServerStartupTracker is one.
 */
package com.torronix.enterprise.edgenode;

public interface SecondaryStatusSupplier extends StatusSupplier {
}
