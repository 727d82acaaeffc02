/*
 * Holds an Edge's location name and identifier for the descriptor attached to progress events.
 */
package com.torronix.enterprise.agent.edge;

public class EdgeDescriptor {
    public final String name;
    public final String id;

    EdgeDescriptor(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
