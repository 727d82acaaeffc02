/*
 * Declares one shared string constant, BUILT_IN, for implementers and callers.
 */
package com.torronix.enterprise.edgenode;

public interface BuiltInNames {
    
    String BUILT_IN = "Built-in";
    
}
