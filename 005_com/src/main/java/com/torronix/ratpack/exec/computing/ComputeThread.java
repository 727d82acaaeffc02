/*
 * Thread subclass tagged with ExecThreadMarker; the long-compute pool's thread factory builds its
 * workers from it.
 */
package com.torronix.ratpack.exec.computing;

import com.torronix.enterprise.edgenode.ExecThreadMarker;

class ComputeThread extends Thread implements ExecThreadMarker {
    public ComputeThread(Runnable runnable, String name) {
        super(runnable, name);
    }
}
