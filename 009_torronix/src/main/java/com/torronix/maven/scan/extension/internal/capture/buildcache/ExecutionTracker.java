/*
 * Keeps a list of mojo execution IDs that have been marked and not yet cleared. track appends an
 * ID. untrack removes one and reports whether it was present. Like the result cache, the tracker
 * is reached through attachments, a service provider or a scoped registry.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public final class ExecutionTracker {
    public static ExecutionTracker getInstance(Attachments context) {
        return context.getOrAttach(ExecutionTracker.class, ExecutionTracker::new);
    }

    public static ExecutionTracker getInstance(ServiceProvider context) {
        return context.getOrRegister(ExecutionTracker.class, ExecutionTracker::new);
    }

    public static ExecutionTracker getInstance(ScopedServiceRegistry context) {
        return context.findService(ExecutionTracker.class);
    }

    /**
     * This is a list, not a set. Tracking an ID twice needs two untrack calls to clear it, because
     * each call removes only the first match.
     */
    private final List<MojoExecutionId> executionIds = new ArrayList<>();

    private ExecutionTracker() {
    }

    void track(MojoExecutionId mojoExecutionId) {
        executionIds.add(mojoExecutionId);
    }

    public boolean untrack(MojoExecutionId mojoExecutionId) {
        return executionIds.remove(mojoExecutionId);
    }
}
