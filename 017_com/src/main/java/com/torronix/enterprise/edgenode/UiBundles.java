/*
 * Builds UI bundle resource paths from an entry-point name; for example, remoteEntry gives
 * ui/remoteEntry.bundle.js and ui/remoteEntry.bundle.css.
 */
package com.torronix.enterprise.edgenode;

public final class UiBundles {
    public static final String REMOTE_ENTRY = "remoteEntry";

    public static String bundleJsPath(String entryPoint) {
        return "ui/" + entryPoint + ".bundle.js";
    }

    public static String bundleCssPath(String entryPoint) {
        return "ui/" + entryPoint + ".bundle.css";
    }

    private UiBundles() {

    }
}
