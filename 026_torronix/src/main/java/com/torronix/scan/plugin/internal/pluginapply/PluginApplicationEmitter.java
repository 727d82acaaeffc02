/*
 * Turns Gradle apply-plugin build operations into plugin-application started and finished events.
 * register attaches one listener. Its start handler stores an ApplyPluginOperation as a service on
 * the operation's async context, links the operation's application id to that entry's id, and
 * sends the started event; for the root build it also hands the event to the tracker. The finish
 * handler reads the same service back to send the finished event, so start must run before finish
 * for each operation. The id store and the first-application flag are created once per register
 * call and shared by every operation the listener sees.
 */
package com.torronix.scan.plugin.internal.pluginapply;

import com.torronix.enterprise.gradleplugin.GradleEnterprisePlugin;
import com.torronix.scan.eventmodel.gradle.PluginApplicationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.PluginApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.usercode.UserCodeTracker;
import com.torronix.scan.plugin.internal.pluginapply.metadata.PluginDescriptor;
import com.torronix.scan.plugin.internal.pluginapply.metadata.PluginMetadataExtractor;
import com.torronix.scan.plugin.internal.session.PluginApplicationTracker;

import java.util.concurrent.atomic.AtomicBoolean;

import org.gradle.api.internal.plugins.ApplyPluginBuildOperationType;

final class PluginApplicationEmitter {

    static void register(
        EventSink eventSink,
        ListenerFactory operations,
        PluginMetadataExtractor pluginMetadataExtractor,
        PluginApplicationTracker ourPluginApplicationListener,
        UserCodeTracker userCodeContext,
        boolean reportMultipleApplications
    ) {
        // Shared by all operations of this listener; the key's owner object keeps each operation's
        // entry separate even when the target and plugin class repeat.
        IdStore<ApplyPluginOperation.ApplyOperationKey> applyPluginIds = HashBasedIdStore.createDefault();
        AtomicBoolean pluginAlreadyApplied = new AtomicBoolean(false);

        operations.createListenerFor(ApplyPluginBuildOperationType.class)
            .onStart((asyncContext, details) -> {
                // The service must be registered here, because the finish handler finds the id
                // only through getService on the same context.
                long pluginApplicationId = asyncContext
                    .registerService(
                        new ApplyPluginOperation(
                            applyPluginIds,
                            new ApplyPluginOperation.ApplyOperationKey(
                                details.getTargetType(),
                                details.getTargetPath(),
                                details.getBuildPath(),
                                details.getPluginClass().getName(),
                                asyncContext.getOwner()
                            )
                        )
                    )
                    .getId();

                // Associate the build operation with the plugin application
                UserCodeApplicationRef_1_0 applicationRef =
                    new UserCodeApplicationRef_1_0(pluginApplicationId, UserCodeApplicationRefType_1.PLUGIN);

                userCodeContext.onApplicationRegistered(asyncContext, details.getApplicationId(), applicationRef);

                PluginApplicationStarted_1_0 pluginApplicationStartedEvent =
                    buildStartedEvent(
                        pluginApplicationId,
                        details,
                        pluginMetadataExtractor,
                        reportMultipleApplications,
                        pluginAlreadyApplied
                    );

                // Only applications whose build path is the root path reach the tracker; every
                // application's event is still sent below.
                if (CollectionUtils.isRootPath(details.getBuildPath())) {
                    ourPluginApplicationListener.recordPluginApplication(pluginApplicationStartedEvent);
                }

                eventSink.send(asyncContext.getDetails(), pluginApplicationStartedEvent);
            })
            .onFinish((asyncContext, details, result, failure) -> {
                long pluginApplicationId =
                    asyncContext
                        .getService(ApplyPluginOperation.class)
                        .getId();

                eventSink.send(
                    asyncContext.getServices(),
                    new PluginApplicationFinished_1_0(
                        pluginApplicationId
                    )
                );
            });
    }

    /**
     * The id, version and code source type come from the extractor, which caches them per plugin
     * class; the name may be decorated by pluginNameFor.
     */
    private static PluginApplicationStarted_1_0 buildStartedEvent(
        Long pluginApplicationId,
        ApplyPluginBuildOperationType.Details details,
        PluginMetadataExtractor pluginMetadataExtractor,
        boolean reportMultipleApplications,
        AtomicBoolean pluginAlreadyApplied
    ) {
        PluginDescriptor pluginDescriptor = pluginMetadataExtractor.extract(details.getPluginClass());
        String pluginName = pluginNameFor(reportMultipleApplications, pluginAlreadyApplied, details.getPluginClass().getName());

        return new PluginApplicationStarted_1_0(
            pluginApplicationId,
            details.getTargetType(),
            details.getTargetPath(),
            details.getBuildPath(),
            pluginName,
            pluginDescriptor.pluginVersion,
            pluginDescriptor.pluginId,
            pluginDescriptor.codeSourceType
        );
    }

    /**
     * Returns the class name unchanged unless multiple-application reporting is on and the class
     * is the one compared against below. For that class, getAndSet makes the first call in this
     * registration see false and get the "(first application)" suffix. Every later call, including
     * a third, gets "(second application)".
     */
    private static String pluginNameFor(
        boolean reportMultipleApplications,
        AtomicBoolean pluginAlreadyApplied,
        String pluginClassName
    ) {
        if (reportMultipleApplications) {
            if (GradleEnterprisePlugin.class.getName().equals(pluginClassName)) {
                if (!pluginAlreadyApplied.getAndSet(true)) {
                    return pluginClassName + " (first application)";
                } else {
                    return pluginClassName + " (second application)";
                }
            }
        }

        return pluginClassName;
    }

    private PluginApplicationEmitter() {
    }

}
