/*
 * Holds the fixed edge-node key "built-in" with its node identity, and tells whether a given node
 * key is that one.
 */
package com.torronix.enterprise.edgenode;

public class BuiltInNodeKeys {

  private static final EdgeNode BUILT_IN_KEY = EdgeNode.of("built-in");
  private static final NodeIdentity BUILT_IN_NODE = NodeIdentity.forKey(BUILT_IN_KEY);

  public static EdgeNode builtInKey() {
    return BUILT_IN_KEY;
  }

  public static String builtInNodeName() {
    return BUILT_IN_NODE.getName();
  }

  /**
   * Compares string values, so any EdgeNode whose value equals "built-in" counts, not only the
   * shared instance.
   */
  private static boolean matchesBuiltIn(String key) {
    return key.equals(BUILT_IN_KEY.value());
  }

  public static boolean isBuiltIn(EdgeNode nodeId) {
    return matchesBuiltIn(nodeId.value());
  }

}
