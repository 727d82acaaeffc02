/*
 * Registers the file-time resolution event spy and binds the snapshot lifecycle participant as the
 * SnapshotHook implementation.
 */
package com.torronix.maven.snapshot;

import com.torronix.maven.goal.notification.SnapshotHook;

public class SnapshotModule extends com.torronix.maven.common.inject.BindingModule {

    @Override
    protected void configure() {
        this.addEventSpy(FileTimeResolutionSpy.class);
        this.addBinding(SnapshotHook.class, SnapshotLifecycleParticipant.class);
    }

}
