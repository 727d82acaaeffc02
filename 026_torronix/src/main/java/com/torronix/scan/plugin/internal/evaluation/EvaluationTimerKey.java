/*
 * Pairs a project evaluation key with its id store; the evaluation listeners start these and read
 * startTime and duration from them.
 */
package com.torronix.scan.plugin.internal.evaluation;

import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;

final class EvaluationTimerKey extends IdStoreEntry<ProjectEvaluationKey> {

    EvaluationTimerKey(IdStore<ProjectEvaluationKey> taskIdStore, ProjectEvaluationKey key) {
        super(taskIdStore, key);
    }

}
