/*
 * Thread with a caller-chosen name that also implements ExecThreadMarker.
 */
package com.torronix.enterprise.edgenode;

class NamedThread extends Thread implements ExecThreadMarker {
    public NamedThread(Runnable task, String name) {
        super(task, name);
    }
}
