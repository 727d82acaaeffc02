/*
 * Emits a started and a finished event for each script compilation that runs inside a script
 * plugin application, and ignores all other compilations. At start, the compilation is keyed by
 * its parent script id, language and stage. It gets an id from an id store shared by every
 * compilation of this registration, and it is registered on the operation context so the finish
 * callback can find it. Finish sends an event only when that registration exists. The parent
 * script id comes from the ScriptPluginId that the script plugin listener registers on its own
 * operation.
 */
package com.torronix.scan.plugin.internal.scripts.events;

import com.torronix.scan.eventmodel.gradle.ScriptCompilationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceLookup;

import java.util.Objects;

import org.gradle.configuration.ApplyScriptPluginBuildOperationType;
import org.gradle.internal.scripts.CompileScriptBuildOperationType;

public class ScriptCompilationEvents {
    
    public static void register(EventSink eventSink, ListenerFactory operations) {
        // Created once per registration and shared by every start callback.
        final IdStore idStore = HashBasedIdStore.createDefault();
        operations.createListenerFor(CompileScriptBuildOperationType.class)
                .onStart((context, details) -> {
                    // Compilations with no ApplyScriptPluginBuildOperationType details reachable
                    // from the context are skipped here. Because they register nothing, they are
                    // also skipped at finish.
                    if (!isScriptPluginOperation(context)) {
                        return;
                    }
                    
                    Timestamp startTimestamp = context.getDetails();
                    // Reads the id that the enclosing script application's start callback
                    // registered.
                    long scriptId = context.getService(ScriptPluginId.class).scriptId;
                    // The registered CompilationOperation is what carries the id into the finish
                    // callback.
                    long compilationId = context.registerService(new CompilationOperation(new CompilationKey(scriptId, details.getLanguage(), details.getStage()), idStore)).getId();
                    
                    eventSink.send(startTimestamp, new ScriptCompilationStarted_1_0(compilationId, scriptId, details.getLanguage(), details.getStage()));
                })
                .onFinish((context, details, result, failure) -> {
                    // findService may return null, for example for compilations filtered out at
                    // start, and those send nothing.
                    CompilationOperation operation = context.findService(CompilationOperation.class);
                    if (operation == null) {
                        return;
                    }
                    
                    eventSink.send(context.getServices(), new ScriptCompilationFinished_1_0(operation.getId()));
                });
    }

    private static boolean isScriptPluginOperation(ServiceLookup context) {
        return context.hasService(ApplyScriptPluginBuildOperationType.Details.class);
    }
    
    static final class CompilationKey implements Hashable {
        private final long scriptId;
        private final String language;
        private final String stage;
    
        private CompilationKey(long scriptId, String language, String stage) {
            this.scriptId = scriptId;
            this.language = language;
            this.stage = stage;
        }
    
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
        
            CompilationKey that = (CompilationKey) o;
        
            if (scriptId != that.scriptId) return false;
            if (!Objects.equals(language, that.language)) return false;
            return Objects.equals(stage, that.stage);
        }
    
        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits by xoring its halves. For scriptId 4294967298 (high
            // word 1, low word 2) the start value is 3, and then language and stage are mixed in
            // with factor 31.
            int result = (int) (scriptId ^ (scriptId >>> 32));
            result = 31 * result + language.hashCode();
            result = 31 * result + stage.hashCode();
            return result;
        }
    }
    
    private ScriptCompilationEvents() {
    }
}
