/*
 * Wraps one snapshot object and exposes three values read from it. The constructor is
 * package-private, so only code in this package can create one.
 */
package com.torronix.buildcache.node.ui;

import com.torronix.e.c;

@c
public final class NodeStateSnapshotUI {

    private final d snapshot;

    NodeStateSnapshotUI(d snapshot) {
        this.snapshot = snapshot;
    }

    public long getTargetCacheSize() {
        return snapshot.b_3.a;
    }

    public long getMaxArtifactSize() {
        return snapshot.b_3.b;
    }

    public String getFormattedSizeSnapshot() {
        return snapshot.a();
    }

}
