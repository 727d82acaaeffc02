/*
 * Emits started and finished events for script compilation operations. On start, it reads the
 * enclosing script application id from the attached ScriptApplicationRef. It then gets a
 * compilation id from an IdStore keyed by that id, the language and the stage, attaches it to the
 * operation and emits a started event. On finish, it finds that attached id again and emits a
 * finished event. ScriptCompilationKey defines the key's equality, hash and written form.
 */
package com.torronix.scan.plugin.internal.usercode.script;

import com.torronix.scan.eventmodel.gradle.ScriptCompilationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationStarted_1_0;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.AssignmentResult;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.ids.KeyListener;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;

import org.gradle.internal.scripts.CompileScriptBuildOperationType;

public class ScriptCompilationTracking {

    public static void registerScriptCompilation(final EventSink eventSink, final BuildOperations buildOperations) {

        // One store per registration; the finish lambda reads ids from the attached
        // ScriptCompilationId, not from the store.
        IdStore store = IdTable.createDefault();

        buildOperations.forType(CompileScriptBuildOperationType.class)
            .onStarted((OperationStartedListener<CompileScriptBuildOperationType.Details> & Serializable) (startedEvent, details) -> {
                ClockSnapshot startTime = startedEvent.startTime();
                // Expects a ScriptApplicationRef attached by script application tracking, tying
                // each compilation to its script application.
                long applicationId = startedEvent.find(ScriptApplicationRef.class).applicationId;

                // Attaching the id object lets the finish listener find the same compilation id.
                long compilationId = startedEvent
                    .attach(new ScriptCompilationId(new ScriptCompilationKey(applicationId, details.getLanguage(), details.getStage()), store))
                    .assignId();

                eventSink.emit(startTime, new ScriptCompilationStarted_1_0(compilationId, applicationId, details.getLanguage(), details.getStage()));
            })
            .onFinished((OperationFinishedListener<CompileScriptBuildOperationType.Details, CompileScriptBuildOperationType.Result> & Serializable) (finishedEvent, details, result, failure) -> {
                // Holds the finish time, which becomes the timestamp of the finished event.
                ClockSnapshot startTime = finishedEvent.finishTime();
                long compilationId = finishedEvent.find(ScriptCompilationId.class).id();

                eventSink.emit(startTime, new ScriptCompilationFinished_1_0(compilationId));
            });
    }

    private ScriptCompilationTracking() {
    }

    /**
     * Identity of one compilation: the same application id, language and stage give equal keys and
     * equal hashes.
     */
    static final class ScriptCompilationKey implements KeyListener {
        private final long scriptId;
        private final String language;
        private final String stage;

        private ScriptCompilationKey(long scriptId, String language, String stage) {
            this.scriptId = scriptId;
            this.language = language;
            this.stage = stage;
        }

        @Override
        public void writeTo(AssignmentResult identity) {
            // Writes id, then language, then stage; changing this order changes the written
            // identity.
            identity.putLong(scriptId);
            identity.putString(language);
            identity.putString(stage);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ScriptCompilationKey that = (ScriptCompilationKey) o;

            if (scriptId != that.scriptId) {
                return false;
            }
            // A null language or stage equals only null, consistent with hashCode mapping null to
            // 0.
            if (language != null ? !language.equals(that.language) : that.language != null) {
                return false;
            }
            return stage != null ? stage.equals(that.stage) : that.stage == null;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits by XORing its halves. For example, id 1 gives 1,
            // then 31 plus the language hash, then that times 31 plus the stage hash.
            int result = (int) (scriptId ^ (scriptId >>> 32));
            result = 31 * result + (language != null ? language.hashCode() : 0);
            result = 31 * result + (stage != null ? stage.hashCode() : 0);
            return result;
        }
    }
}
