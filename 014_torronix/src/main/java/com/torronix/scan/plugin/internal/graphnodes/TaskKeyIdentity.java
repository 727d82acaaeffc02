/*
 * A marker interface that adds no members to NodeKey.
 */
package com.torronix.scan.plugin.internal.graphnodes;

public interface TaskKeyIdentity extends NodeKey {

}
