/*
 * A kind of status supplier that is collected in its own set, apart from the secondary suppliers.
 */
package com.torronix.enterprise.edgenode;

public interface PrimaryStatusSupplier extends StatusSupplier {
}
