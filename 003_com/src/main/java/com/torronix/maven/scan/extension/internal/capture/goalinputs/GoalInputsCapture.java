/*
 * Reports goal input fingerprinting as build events. A start listener resolves the goal
 * execution's id and emits a started event, and a finish listener hands the result to a shared
 * FingerprintingContext. That context walks the result with a FingerprintVisitor, then records the
 * implementation, property names, value hashes and file properties, each through its own IdStore,
 * and emits a definition event only the first time a key is seen. Finally it emits a finished
 * event that refers to all those ids, so inputs repeated across goals are sent once and then
 * referenced by id.
 */
package com.torronix.maven.scan.extension.internal.capture.goalinputs;

import com.torronix.maven.common.operations.fingerprint.GoalInputsFingerprinting;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdLookup;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdRef;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext;
import com.torronix.maven.scan.extension.internal.config.BuildScanConfiguration;
import com.torronix.scan.eventmodel.MvnGoalInputsFileFingerprintSetting_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsFingerprintingFinished_1_1;
import com.torronix.scan.eventmodel.MvnGoalInputsFingerprintingStarted_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsImplementation_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsPropertyNames_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsValueProperties_1_0;
import com.torronix.scan.plugin.internal.Utils;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreFactory;
import com.torronix.scan.plugin.internal.operations.listeners.EventRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GoalInputsCapture {

    private GoalInputsCapture() {}

    public static void registerListeners(EventSink eventSink, EventListenerContext eventListenerContext, EventRegistry registry, MojoExecutionIdStore mojoExecutionIdIdStore, BuildScanConfiguration aggregateBuildScanConfiguration) {

        // One context is shared by every goal execution, so its id stores deduplicate across the
        // whole build.
        FingerprintingContext goalInputsFingerprintingContext = new FingerprintingContext(eventSink, eventListenerContext, aggregateBuildScanConfiguration);

        // Both listeners derive the goal execution id from the same mojo execution, so the started
        // and finished events share it.
        registry.register(GoalInputsFingerprinting.class)
            .onStart((ctx, details) -> {
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(details.getMojoExecution());
                // The start listener creates the id lookup for the context, while the finish
                // listener only gets it.
                MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdLookup.create(ctx, mojoExecutionIdIdStore).refFor(mojoExecutionId);
                long goalExecutionId = mojoExecutionIdRef.getId();
                eventSink.emit(ctx.startTimestamp(), new MvnGoalInputsFingerprintingStarted_1_0(goalExecutionId));
            })
            .onFinish((ctx, details, result, failure) -> {
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(details.getMojoExecution());
                MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdLookup.get(ctx).refFor(mojoExecutionId);
                long goalExecutionId = mojoExecutionIdRef.getId();
                // The finish timestamp seeds the whole sequence of timestamps for this result's
                // events.
                goalInputsFingerprintingContext.recordGoalExecution(new FingerprintingResult(goalExecutionId, ctx.finishTimestamp(), result));
            });
    }

    private static final class FingerprintingContext {

        private final EventSink eventSink;
        private final EventListenerContext eventListenerContext;
        private final BuildScanConfiguration aggregateBuildScanConfiguration;

        /**
         * Each store hands out one id per distinct key, judged by the key's equals and hashCode;
         * the lookup's created flag marks the first time a key is seen.
         */
        private final IdStore<GoalImplementation> implementationStore = IdStoreFactory.create();
        private final IdStore<PropertyNamesKey> propertyNamesStore = IdStoreFactory.create();
        private final IdStore<HashListKey> valueStore = IdStoreFactory.create();
        private final IdStore<FilePropertyKey> fileStore = IdStoreFactory.create();
        private final IdStore<FilePropertyRootKey> rootStore = IdStoreFactory.create();

        // the fingerprint setting is emitted only once, with the first goal execution result
        private AtomicBoolean settingEmitted = new AtomicBoolean();

        private FingerprintingContext(EventSink eventSink, EventListenerContext eventListenerContext, BuildScanConfiguration aggregateBuildScanConfiguration) {
            this.eventSink = eventSink;
            this.eventListenerContext = eventListenerContext;
            this.aggregateBuildScanConfiguration = aggregateBuildScanConfiguration;
        }

        private long recordImplementation(Timestamp timestamp, GoalInputsFingerprinting.Result result) {
            GoalImplementation implementation = new GoalImplementation(result.getImplementation());
            IdStore.Lookup lookup = this.implementationStore.lookup(implementation);
            long id = lookup.id;
            // Only a newly created id emits its definition event; later goals with the same
            // implementation reuse the id.
            if (lookup.created) {
                this.eventSink.emit(timestamp, new MvnGoalInputsImplementation_1_0(id, implementation.implementation));
            }
            return id;
        }

        private long recordPropertyNames(Timestamp timestamp, GoalInputsFingerprinting.Result result, List<String> inputFilePropertyNames) {
            // The key combines the value property names, the file property names from the visitor
            // and the other property names, so goals that differ in any of these lists get
            // different ids.
            PropertyNamesKey propertyNames = new PropertyNamesKey(
                Utils.keysToList(result.getValueProperties()),
                inputFilePropertyNames,
                new ArrayList<>(result.getOtherPropertyNames())
            );
            IdStore.Lookup lookup = this.propertyNamesStore.lookup(propertyNames);
            long id = lookup.id;
            if (lookup.created) {
                this.eventSink.emit(timestamp, new MvnGoalInputsPropertyNames_1_0(id, propertyNames.valuePropertyNames, propertyNames.filePropertyNames, propertyNames.otherPropertyNames));
            }
            return id;
        }

        private long recordValues(Timestamp timestamp, List<byte[]> values) {
            // Value hashes are compared by content, so two goals with the same hashes in the same
            // order share one id.
            IdStore.Lookup lookup = this.valueStore.lookup(new HashListKey(values));
            long id = lookup.id;
            if (lookup.created) {
                this.eventSink.emit(timestamp, new MvnGoalInputsValueProperties_1_0(id, values));
            }
            return id;
        }

        private List<Long> recordFileProperties(Timestamp timestamp, List<FileProperty> values) {
            if (values.isEmpty()) {
                // With no file properties there are no lookups and no events.
                return Collections.emptyList();
            }
            List<Long> ids = new ArrayList<>(values.size());
            for (FileProperty property : values) {
                List<Long> rootIds = new ArrayList<>(property.roots.size());
                // Roots are recorded before their property, so the property event can refer to
                // their ids.
                for (FilePropertyRootKey root : property.roots) {
                    IdStore.Lookup lookup = this.rootStore.lookup(root);
                    long id = lookup.id;
                    rootIds.add(id);
                    if (lookup.created) {
                        // The root's hash is null for directory roots, and its children are null
                        // for file roots.
                        this.eventSink.emit(timestamp, new MvnGoalInputsFilePropertyRoot_1_0(id, root.root.getRef(), root.rootHash, root.children));
                    }
                }
                // The key includes the root ids, so the same hash and normalization over different
                // roots yields a different property id.
                FilePropertyKey normalized = new FilePropertyKey(property.hash, property.normalization, rootIds, property.roots);
                IdStore.Lookup lookup = this.fileStore.lookup(normalized);
                // Each property's id is added in input order, so the returned list lines up with
                // the given properties.
                ids.add(lookup.id);
                if (lookup.created) {
                    this.eventSink.emit(timestamp, new MvnGoalInputsFileProperty_1_0(lookup.id, property.normalization, property.hash, rootIds));
                }
            }
            return ids;
        }

        private void recordGoalExecution(FingerprintingResult goalExecutionResult) {
            // Read for each result; the same flag also goes into the one-time setting event.
            boolean captureGoalInputFiles = aggregateBuildScanConfiguration.isCaptureGoalInputFiles();
            FingerprintVisitor visitor = new FingerprintVisitor(eventListenerContext.get(FileRefFactory.class), captureGoalInputFiles);
            // The visitor must run before any recording, since the file property names and values
            // come only from its map.
            goalExecutionResult.result.accept(visitor);

            Map<String, FileProperty> inputFileProperties = visitor.propertiesByName;

            long implementationId = recordImplementation(goalExecutionResult.timestamps.implementationTimestamp, goalExecutionResult.result);
            // File property names and values both come from the visitor's name-sorted map.
            long propertyNamesId = recordPropertyNames(goalExecutionResult.timestamps.propertyNamesTimestamp, goalExecutionResult.result, Utils.keysToList(inputFileProperties));
            long valueInputsId = recordValues(goalExecutionResult.timestamps.valueInputsTimestamp, Utils.valuesToList(goalExecutionResult.result.getValueProperties()));
            List<Long> fileInputsIds = recordFileProperties(goalExecutionResult.timestamps.fileInputsTimestamp, Utils.valuesToList(inputFileProperties));

            // Emitted just before the first finished event, with the same timestamp.
            if (settingEmitted.compareAndSet(false, true)) {
                eventSink.emit(goalExecutionResult.timestamps.finishedTimestamp, new MvnGoalInputsFileFingerprintSetting_1_0(captureGoalInputFiles));
            }

            // The finished event ties the goal execution to its fingerprint and to every id
            // recorded above.
            eventSink.emit(goalExecutionResult.timestamps.finishedTimestamp,new MvnGoalInputsFingerprintingFinished_1_1(
                goalExecutionResult.goalExecutionId,
                goalExecutionResult.result.getFingerprint(),
                implementationId,
                propertyNamesId,
                valueInputsId,
                fileInputsIds
            ));
        }

    }

    private static final class FingerprintingResult {
        private final Long goalExecutionId;
        private final Timestamps timestamps;
        private final GoalInputsFingerprinting.Result result;

        private FingerprintingResult(Long goalExecutionId, Timestamp timestamp, GoalInputsFingerprinting.Result result) {
            this.goalExecutionId = goalExecutionId;
            this.timestamps = new Timestamps(timestamp);
            this.result = result;
        }

        private static final class Timestamps {
            final Timestamp implementationTimestamp;
            final Timestamp propertyNamesTimestamp;
            final Timestamp valueInputsTimestamp;
            final Timestamp fileInputsTimestamp;
            final Timestamp finishedTimestamp;

            /**
             * Each stage gets the timestamp after the previous one, so for one result the events
             * are ordered as implementation, property names, values, file inputs, then finished.
             */
            private Timestamps(Timestamp timestamp) {
                this.implementationTimestamp = timestamp;
                this.propertyNamesTimestamp = this.implementationTimestamp.next();
                this.valueInputsTimestamp = this.propertyNamesTimestamp.next();
                this.fileInputsTimestamp = this.valueInputsTimestamp.next();
                this.finishedTimestamp = this.fileInputsTimestamp.next();
            }

        }
    }

}
