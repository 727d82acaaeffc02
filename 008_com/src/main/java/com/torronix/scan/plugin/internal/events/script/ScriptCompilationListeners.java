/*
 * Records each script compilation as started and finished events. At the start of a compile, the
 * listener reads the enclosing script's id from the ScriptApplicationId service. It gives the
 * compilation its own id from an IdStore keyed by script id, language and stage, and sends the
 * started event. At finish, it disposes that identity to recover the id and sends the finished
 * event. The start handler therefore depends on a script application having registered its id
 * first.
 */
package com.torronix.scan.plugin.internal.events.script;

import com.torronix.scan.eventmodel.gradle.ScriptCompilationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationStarted_1_0;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import org.gradle.internal.scripts.CompileScriptBuildOperationType;

public class ScriptCompilationListeners {

    public static void register(EventSink eventSink, ListenerFactory operations) {
        // One store per register call; specs with equal script id, language and stage map to the
        // same entry in it.
        IdStore<CompilationSpec> idStore = HashBasedIdStore.createDefault();

        operations.createListenerFor(CompileScriptBuildOperationType.class)
            .onStart((ctx, details) -> {
                // The start event is stamped with ctx.getDetails().
                Timestamp startTimestamp = ctx.getDetails();

                // Requires a ScriptApplicationId service in ctx, which ScriptApplicationListeners
                // registers when a script application starts.
                long scriptId = ctx.getService(ScriptApplicationId.class).scriptId;
                // getId returns the compilation id, which goes into the started event, while
                // dispose at finish returns the same id.
                long compilationId = ctx.registerService(new CompilationIdentity(new CompilationSpec(scriptId, details.getLanguage(), details.getStage()), idStore)).getId();

                eventSink.send(startTimestamp, new ScriptCompilationStarted_1_0(compilationId, scriptId, details.getLanguage(), details.getStage()));
            })
            .onFinish((ctx, details, result, failure) -> {
                // The end timestamp comes from ctx.getServices().
                Timestamp endTimestamp = ctx.getServices();
                // This depends on onStart having registered the CompilationIdentity service in the
                // same ctx.
                long compilationId = ctx.getService(CompilationIdentity.class).dispose();
                eventSink.send(endTimestamp, new ScriptCompilationFinished_1_0(compilationId));
            });
    }

    static final class CompilationSpec implements Hashable {
        private final long scriptId;

        private final String language;
        private final String stage;

        private CompilationSpec(long scriptId, String language, String stage) {
            this.scriptId = scriptId;
            this.language = language;
            this.stage = stage;
        }

        /**
         * Hashes the script id, then language, then stage; changing this order changes the id key.
         */
        @Override
        public void hashInto(HashSink spec) {
            spec.hashLong(scriptId);
            spec.hashString(language);
            spec.hashString(stage);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CompilationSpec that = (CompilationSpec) o;

            if (scriptId != that.scriptId) return false;
            // Null-aware comparison: two null languages are equal, while null and non-null are
            // not. stage is compared the same way.
            if (language != null ? !language.equals(that.language) : that.language != null) return false;
            return stage != null ? stage.equals(that.stage) : that.stage == null;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits before mixing in the strings. For example, scriptId
            // 5 gives 5 ^ 0 = 5, and a null language then gives 31 * 5 + 0 = 155.
            int result = (int) (scriptId ^ (scriptId >>> 32));
            result = 31 * result + (language != null ? language.hashCode() : 0);
            result = 31 * result + (stage != null ? stage.hashCode() : 0);
            return result;
        }
    }

    private ScriptCompilationListeners() {
    }

}
