/*
 * Records plugin applications as pairs of started and finished events. On start, the operation
 * gets an id from an IdStore keyed by target type, target path, build path, plugin class name and
 * parent operation id. That id is attached to the operation and registered with the EventQueue as
 * a PLUGIN application. It is also carried in a started event along with metadata extracted from
 * the plugin class. Started events for the root build also go to the given PluginListener. On
 * finish, the attached id is found again and a finished event with that id is emitted.
 */
package com.torronix.scan.plugin.internal.usercode.plugin;

import com.torronix.enterprise.gradleplugin.GradleEnterprisePlugin;
import com.torronix.scan.eventmodel.gradle.PluginApplicationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.PluginApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.bootstrap.PluginListener;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;
import com.torronix.scan.plugin.internal.usercode.EventQueue;
import com.torronix.scan.plugin.internal.capture.usercode.plugin.metadata.MetadataExtractor;
import com.torronix.scan.plugin.internal.capture.usercode.plugin.metadata.PluginMetadata;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.gradle.api.internal.plugins.ApplyPluginBuildOperationType;

final class PluginApplicationTracking {

    static void registerPluginTracking(EventSink eventSink, BuildOperations buildOperations, MetadataExtractor pluginMetadataExtractor, PluginListener ourPluginApplicationListener, EventQueue userCodeContext, boolean multiApplication) {

        // One store per registration, captured by the start lambda. The finish lambda gets the id
        // through the PluginApplicationId attached to the operation, not from the store.
        IdStore store = IdTable.createDefault();

        // Shared across every application handled by these listeners, so describeApplication can
        // tell the enterprise plugin's first application from later ones; getAndSet makes that
        // check and update a single atomic step.
        AtomicBoolean ourPluginAlreadyApplied = new AtomicBoolean(false);

        buildOperations.forType(ApplyPluginBuildOperationType.class)
            .onStarted((OperationStartedListener<ApplyPluginBuildOperationType.Details> & Serializable) (startedEvent, details) -> {
                // Attaching the id object to the started operation is what lets the finish
                // listener find the same id.
                long applicationId = startedEvent
                    .attach(new PluginApplicationId(store, new PluginApplicationId.Key(details.getTargetType(), details.getTargetPath(), details.getBuildPath(), details.getPluginClass().getName(), startedEvent.parentId())))
                    .assignId();

                userCodeContext.registerApplication(startedEvent,
                    details.getApplicationId(),
                    new UserCodeApplicationRef_1_0(applicationId, UserCodeApplicationRefType_1.PLUGIN)
                );

                PluginApplicationStarted_1_0 startEvent = createStartedEvent(applicationId, details, pluginMetadataExtractor, multiApplication, ourPluginAlreadyApplied);
                // Only root-build applications reach the plugin listener; the event goes to the
                // sink in every case.
                if (MessageFormatter.isRootBuild(details.getBuildPath())) {
                    ourPluginApplicationListener.pluginApplicationStarted(startEvent);
                }
                eventSink.emit(startedEvent.startTime(), startEvent);
            })
            .onFinished((OperationFinishedListener<ApplyPluginBuildOperationType.Details, ApplyPluginBuildOperationType.Result> & Serializable) (finishedEvent, details, result, failure) -> {
                // Relies on the start listener having attached a PluginApplicationId to this same
                // operation.
                PluginApplicationId parent = finishedEvent.find(PluginApplicationId.class);
                eventSink.emit(finishedEvent.finishTime(), new PluginApplicationFinished_1_0(parent.id()));
            });
    }

    private static PluginApplicationStarted_1_0 createStartedEvent(Long applicationId, ApplyPluginBuildOperationType.Details details, MetadataExtractor pluginMetadataExtractor, boolean multiApplication, AtomicBoolean ourPluginAlreadyApplied) {
        // Metadata is extracted from the plugin class itself; its id, version and source fill the
        // last three fields of the event.
        PluginMetadata pluginMetadata = pluginMetadataExtractor.extract(details.getPluginClass());
        String applyDescription = describeApplication(multiApplication, ourPluginAlreadyApplied, details.getPluginClass().getName());
        return new PluginApplicationStarted_1_0(applicationId,
            details.getTargetType(),
            details.getTargetPath(),
            details.getBuildPath(),
            applyDescription,
            pluginMetadata.pluginId,
            pluginMetadata.pluginVersion,
            pluginMetadata.pluginSource
        );
    }

    /**
     * With multiApplication off, or for any class other than GradleEnterprisePlugin, the class
     * name is returned unchanged. Otherwise the first call gets a first-application suffix and
     * every later call a second-application suffix; for example, three applications give first,
     * second, second.
     */
    private static String describeApplication(boolean multiApplication, AtomicBoolean ourPluginAlreadyApplied, String className) {
        if (!multiApplication) {
            return className;
        } else if (GradleEnterprisePlugin.class.getName().equals(className)) {
            if (!ourPluginAlreadyApplied.getAndSet(true)) {
                return className + " (first application)";
            } else {
                return className + " (second application)";
            }
        } else {
            return className;
        }
    }

    private PluginApplicationTracking() {
    }
}
