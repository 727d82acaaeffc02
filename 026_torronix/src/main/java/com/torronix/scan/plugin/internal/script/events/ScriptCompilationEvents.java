/*
 * Emits compilation started and finished events for script compilations that run beneath an
 * apply-script-plugin operation. At start it skips compilations without such a parent and reads
 * the parent's script id. It then registers a CompilationIdentity keyed by script id, language and
 * stage, assigns a compilation id and sends the started event. At finish it looks up that identity
 * and, if one exists, sends the finished event with the same id. The script id is read from the
 * ScriptApplicationId service that application events register on the parent operation.
 */
package com.torronix.scan.plugin.internal.script.events;

import com.torronix.scan.eventmodel.gradle.ScriptCompilationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.BuildSpec;
import com.torronix.scan.plugin.internal.ids.Fingerprinted;
import com.torronix.scan.plugin.internal.ids.Hashing2;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.operations.listeners.OperationStartContext;

import java.util.Objects;

import org.gradle.configuration.ApplyScriptPluginBuildOperationType;
import org.gradle.internal.scripts.CompileScriptBuildOperationType;

public class ScriptCompilationEvents {
    private ScriptCompilationEvents() {
    }

    public static void registerCompilationEvents(final EventSink eventSink, ListenerFactory operations) {
        // All compilations seen by this listener share one id store.
        final IdStore idStore = Hashing2.newIdStore();
        operations.createListenerFor(CompileScriptBuildOperationType.class)
            .onStart((startContext, details) -> {
                    // Compilations without an apply-script parent get no identity here, which is
                    // what the finish handler checks for.
                    if (!isScriptPluginApplication(startContext)) {
                        return;
                    }

                    // The started event uses the start timestamp taken from the context.
                    Timestamp timestamp = startContext.getDetails();

                    // The check above ensures an apply-script parent exists. The id comes from the
                    // ScriptApplicationId service registered on that parent.
                    long scriptId = startContext.requireFromParent(ScriptApplicationId.class).scriptId;
                    CompilationIdentity compilation = startContext.registerService(new CompilationIdentity(new CompilationSpec(scriptId, details.getLanguage(), details.getStage()), idStore));
                    // The assigned id is taken from the store, using the spec registered on this
                    // operation.
                    long compilationId = compilation.assignId();

                    eventSink.send(timestamp, new ScriptCompilationStarted_1_0(compilationId, scriptId, details.getLanguage(), details.getStage()));
            }).onFinish((finishContext, details, result, failure) -> {
                    CompilationIdentity compilationIdentity = finishContext.findService(CompilationIdentity.class);
                    if (compilationIdentity == null) {
                        // the compilation was not started under a script plugin application
                        return;
                    }
                    long compilationId = compilationIdentity.getId();
                    // The finished event reuses the id assigned at start, so the two events pair
                    // up.
                    eventSink.send(finishContext.getServices(), new ScriptCompilationFinished_1_0(compilationId));
            });
    }

    private static boolean isScriptPluginApplication(OperationStartContext context) {
        return context.hasParent(ApplyScriptPluginBuildOperationType.Details.class);
    }

    /**
     * Identifies a compilation by its script, language and stage, so each stage of one script gets
     * its own id.
     */
    static final class CompilationSpec implements Fingerprinted {
        private final long scriptId;
        private final String language;
        private final String stage;

        private CompilationSpec(long scriptId, String language, String stage) {
            this.scriptId = scriptId;
            this.language = language;
            this.stage = stage;
        }

        @Override
        public void describe(BuildSpec buildSpec) {
            buildSpec.putLong(scriptId);
            buildSpec.putString(language);
            buildSpec.putString(stage);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if ((o == null) || (getClass() != o.getClass())) {
                return false;
            }

            CompilationSpec that = (CompilationSpec) o;

            if (scriptId != that.scriptId) {
                return false;
            }
            if (!Objects.equals(language, that.language)) {
                return false;
            }
            return Objects.equals(stage, that.stage);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits by XORing its halves. For example, scriptId (1L <<
            // 32) | 5 gives 5 ^ 1 = 4 in the low half, and the cast drops the high half.
            int result = (int) (scriptId ^ (scriptId >>> 32));
            // Each further field is mixed in by multiplying by 31 and adding its hash, so the
            // order of fields changes the result.
            result = 31 * result + language.hashCode();
            result = 31 * result + stage.hashCode();
            return result;
        }
    }
}
