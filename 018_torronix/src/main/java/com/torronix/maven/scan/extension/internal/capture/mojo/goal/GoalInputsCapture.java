/*
 * Reports the inputs that build cache fingerprinting computed for each goal execution. register
 * hooks start and finish callbacks for GoalInputsFingerprinting operations. Start appends a
 * fingerprinting-started event for the goal execution id, and finish hands the result to one
 * shared GoalInputsContext. That context walks the file properties with a FileFingerprintVisitor,
 * then records the implementation, property names and value properties, each deduplicated through
 * its own IdStore so that only a new id triggers an event. It ends with a fingerprinting-finished
 * event referring to those ids. Goal execution ids come from the MojoExecutionRefs reached through
 * the same MojoExecutionIdStore that MojoEventCapture uses.
 */
package com.torronix.maven.scan.extension.internal.capture.mojo.goal;

import com.torronix.maven.common.cache.inputs.GoalInputsFingerprinting;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.listener.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionRef;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionRefs;
import com.torronix.maven.scan.extension.internal.config.BuildScanConfiguration;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileFingerprintSetting_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_1;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsImplementation_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsPropertyNames_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsValueProperties_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.KeyedLongStores;
import com.torronix.scan.plugin.internal.operation.listener.BuildEventRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GoalInputsCapture {

    public static void register(EventSink eventSink,
                                CaptureContext eventListenerContext,
                                BuildEventRegistry registry,
                                MojoExecutionIdStore mojoExecutionIdStore,
                                BuildScanConfiguration aggregateBuildScanConfiguration) {
        // One context per register call, so its id stores and the once-only flag span every goal
        // execution handled afterwards.
        GoalInputsContext goalInputsFingerprintingContext = new GoalInputsContext(eventSink, eventListenerContext, aggregateBuildScanConfiguration);
        registry.forOperation(GoalInputsFingerprinting.class)
                .onStart((ctx, details) -> {
                    MojoExecutionId mojoExecutionId = MojoExecutionId.from(details.mojoExecution());
                    // onStart uses getOrCreate while onFinish uses get, so the refs are expected
                    // to exist by the time fingerprinting finishes.
                    MojoExecutionRef mojoExecutionIdRef = MojoExecutionRefs.getOrCreate(ctx, mojoExecutionIdStore).find(mojoExecutionId);
                    long goalExecutionId = mojoExecutionIdRef.id();
                    eventSink.append(ctx.currentTime(), new MvnGoalInputsFingerprintingStarted_1_0(goalExecutionId));
                })
                .onFinish((ctx, details, result, failure) -> {
                    MojoExecutionId mojoExecutionId = MojoExecutionId.from(details.mojoExecution());
                    MojoExecutionRef mojoExecutionIdRef = MojoExecutionRefs.get(ctx).find(mojoExecutionId);
                    long goalExecutionId = mojoExecutionIdRef.id();
                    // ctx.times() supplies the separate timestamps used for the file,
                    // implementation, property name, value and final events.
                    goalInputsFingerprintingContext.emitFingerprinting(new GoalExecutionResult(goalExecutionId, ctx.times(), result));
                });
    }

    private static final class GoalInputsContext {

        private final IdStore<ImplementationKey> implementationIds = KeyedLongStores.create();
        private final IdStore<PropertyNamesKey> propertyNameIds = KeyedLongStores.create();
        private final IdStore<ValuesKey> valueIds = KeyedLongStores.create();
        private final IdStore<FileProperty> propertyIds = KeyedLongStores.create();
        private final IdStore<FilePropertyRoot> rootIds = KeyedLongStores.create();

        private final EventSink eventSink;
        private final CaptureContext eventListenerContext;
        private final BuildScanConfiguration configuration;
        /**
         * Atomic so that only one call emits the fingerprint setting, even if several finish
         * callbacks run at once.
         */
        private final AtomicBoolean fingerprintSettingEmitted = new AtomicBoolean();

        private GoalInputsContext(EventSink eventSink, CaptureContext eventListenerContext, BuildScanConfiguration configuration) {
            this.eventSink = eventSink;
            this.eventListenerContext = eventListenerContext;
            this.configuration = configuration;
        }

        private long recordImplementation(EventTime timestamp, GoalInputsFingerprinting.Result result) {
            // An implementation seen before reuses its id and appends no event.
            ImplementationKey implementation = new ImplementationKey(result.implementation());
            IdStore.StoreResult lookup = implementationIds.assign(implementation);
            long id = lookup.id;
            if (lookup.isNew) {
                eventSink.append(timestamp, new MvnGoalInputsImplementation_1_0(id, implementation.value));
            }
            return id;
        }

        private long recordPropertyNames(EventTime timestamp, GoalInputsFingerprinting.Result result, List<String> inputFilePropertyNames) {
            // The key combines value property names, the file property names gathered by the
            // visitor, and a copy of the additional property names, so any difference in one of
            // the three lists gives a new id.
            PropertyNamesKey propertyNames = new PropertyNamesKey(
                    CollectionUtils.keysAsList(result.valueProperties()),
                    inputFilePropertyNames,
                    new ArrayList<>(result.additionalPropertyNames()));
            IdStore.StoreResult lookup = propertyNameIds.assign(propertyNames);
            long id = lookup.id;
            if (lookup.isNew) {
                eventSink.append(timestamp, new MvnGoalInputsPropertyNames_1_0(id, propertyNames.valuePropertyNames, propertyNames.filePropertyNames, propertyNames.additionalPropertyNames));
            }
            return id;
        }

        private long recordValueProperties(EventTime timestamp, List<byte[]> values) {
            IdStore.StoreResult lookup = valueIds.assign(new ValuesKey(values));
            long id = lookup.id;
            if (lookup.isNew) {
                eventSink.append(timestamp, new MvnGoalInputsValueProperties_1_0(id, values));
            }
            return id;
        }

        private void emitFingerprinting(GoalExecutionResult goalExecutionResult) {
            boolean captureGoalInputFiles = configuration.isCaptureGoalInputFiles();
            FileFingerprintVisitor visitor = new FileFingerprintVisitor(
                    goalExecutionResult.times.fingerprintTime,
                    eventSink,
                    eventListenerContext.getService(FileRefFactory.class),
                    rootIds,
                    propertyIds,
                    captureGoalInputFiles);
            // The visitor must run before recordPropertyNames, because its map supplies the file
            // property names and ids used below.
            goalExecutionResult.fingerprintResult.accept(visitor);
            Map<String, Long> inputFileProperties = visitor.inputFileProperties;

            long implementationId = recordImplementation(goalExecutionResult.times.implementationTime, goalExecutionResult.fingerprintResult);
            long propertyNamesId = recordPropertyNames(goalExecutionResult.times.propertyNamesTime, goalExecutionResult.fingerprintResult, CollectionUtils.keysAsList(inputFileProperties));
            long valueInputsId = recordValueProperties(goalExecutionResult.times.valueTime, CollectionUtils.valuesAsList(goalExecutionResult.fingerprintResult.valueProperties()));

            // The file fingerprint setting is reported only once per build
            if (fingerprintSettingEmitted.compareAndSet(false, true)) {
                // The setting is a single configuration flag, so the first goal's value stands for
                // the build.
                eventSink.append(goalExecutionResult.times.eventTime, new MvnGoalInputsFileFingerprintSetting_1_0(captureGoalInputFiles));
            }
            // The file property ids and the file property names recorded above come from the same
            // TreeMap, so both follow property-name order.
            eventSink.append(goalExecutionResult.times.eventTime, new MvnGoalInputsFingerprintingFinished_1_1(
                    goalExecutionResult.goalExecutionId,
                    goalExecutionResult.fingerprintResult.inputsHash(),
                    implementationId,
                    propertyNamesId,
                    valueInputsId,
                    CollectionUtils.valuesAsList(inputFileProperties)));
        }
    }

    private GoalInputsCapture() {
    }
}
