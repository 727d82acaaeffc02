/*
 * Marks Keyable types that identify execution plan nodes, such as transform steps.
 */
package com.torronix.scan.plugin.internal.transforms;

import com.torronix.scan.plugin.internal.keys.Keyable;

public interface NodeKey extends Keyable {
}
