/*
 * Starts the edge node by running its main CLI command, which exits the process, and reads the
 * edge version as the first entry the classpath version provider returns.
 */
package com.torronix.edge.node;

import com.torronix.edge.node.cli.MainEdgeNodeCliCommand;
import com.torronix.enterprise.cli.ClassPathFileVersionProvider;

public class EdgeMain {

    public static void main(String[] args) {
        new MainEdgeNodeCliCommand().runAndExit(args);
    }

    public static String getEdgeVersion() throws Exception {
        return new ClassPathFileVersionProvider().getVersion()[0];
    }
}
