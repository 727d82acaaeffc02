/*
 * Supplies a test's class name and display name on top of a Keyable identity.
 */
package com.torronix.scan.plugin.internal.testevents;

import com.torronix.scan.plugin.internal.identity.Keyable;

public interface TestNameSource extends Keyable {

    String getClassName();

    String getDisplayName();

}
