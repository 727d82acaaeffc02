/*
 * Identifies a hashable test by its class name and name.
 */
package com.torronix.scan.plugin.internal.testevents;

import com.torronix.scan.plugin.internal.hashing.Hashable;

public interface TestIdentity extends Hashable {

    String getClassName();

    String getName();

}
