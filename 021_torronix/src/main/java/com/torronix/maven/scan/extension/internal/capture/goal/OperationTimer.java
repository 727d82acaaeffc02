/*
 * IdReservation specialized to ForkedGoalKey; GoalIdResolver creates one per started execution,
 * and its start() and finish() supply emitted times.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.scan.plugin.internal.ids.IdReservation;
import com.torronix.scan.plugin.internal.ids.ProjectIdStore;

public final class OperationTimer extends IdReservation<ForkedGoalKey> {
    OperationTimer(ProjectIdStore<ForkedGoalKey> store, ForkedGoalKey id) {
        super(store, id);
    }
}
