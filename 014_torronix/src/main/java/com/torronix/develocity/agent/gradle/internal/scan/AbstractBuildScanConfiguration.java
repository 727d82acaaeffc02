/*
 * Records user-supplied build scan data (tags, values, links) and registers callbacks for build
 * completion, background work and scan publication, all kept on the PluginBuild returned by
 * getBuild3(). Every public method first calls isAvailable() with its own description, and once
 * the build lifecycle has reached the after-finished phase the call prints a warning and is
 * dropped. User data events are stamped with the build's TimestampSource at the moment of the
 * call. Gradle Actions are wrapped in raw Consumers before they are added to the callback lists.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.scan.BuildResult;
import com.torronix.develocity.agent.gradle.scan.PublishedBuildScan;
import com.torronix.scan.plugin.internal.event.userdata.UserDataEvents;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;

import java.util.function.Consumer;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBuildScanConfiguration extends BuildScanConfigurationSupport implements BuildScanConfigurationInternal {

    private final static Logger logger = LoggerFactory.getLogger(AbstractBuildScanConfiguration.class);

    /**
     * Shared by every background submission: a failing background action is handed to this
     * handler, which logs it at error level together with the throwable.
     */
    private static final Consumer<Throwable> backgroundFailureHandler = new Consumer() {
        public void handleFailure(Throwable failure) {
            logger.error("Build scan background action failed.", failure);
        }

        @Override
        public void accept(Object object) {
            // The raw Consumer receives Object, so this cast is the only type check; a
            // non-Throwable argument would throw ClassCastException.
            handleFailure((Throwable) object);
        }
    };

    @Inject
    public AbstractBuildScanConfiguration(StateAccess stateAccess) {
        super(stateAccess);
    }

    @Override
    public void tag(String tag) {
        if (isAvailable("buildScan.tag()")) {
            // The timestamp is read now, so the tag event carries the time of this call; value()
            // and link() follow the same pattern.
            TimestampSource ts = getBuild3().timestampSource;
            getBuild3().extensionCallbacks.userData().add(ts.now(), UserDataEvents.tag(tag));
        }
    }

    @Override
    public void value(String name, String value) {
        if (isAvailable("buildScan.value()")) {
            TimestampSource ts = getBuild3().timestampSource;
            getBuild3().extensionCallbacks.userData().add(ts.now(), UserDataEvents.value(name, value));
        }
    }

    @Override
    public void link(String name, String url) {
        if (isAvailable("buildScan.link()")) {
            TimestampSource ts = getBuild3().timestampSource;
            getBuild3().extensionCallbacks.userData().add(ts.now(), UserDataEvents.link(name, url));
        }
    }

    @Override
    public void buildFinished(final Action<? super BuildResult> action) {
        if (isAvailable("buildScan.buildFinished()")) {
            // Each call adds a separate wrapper around the Action; its accept casts the incoming
            // object to BuildResult before delegating.
            getBuild3().extensionCallbacks.buildFinishedCallbacks().add(new Consumer() {
                public void handleResult(BuildResult result) {
                    action.execute(result);
                }

                @Override
                public void accept(Object object) {
                    handleResult((BuildResult) object);
                }
            });
        }
    }

    @Override
    public void backgroundInternal(final Runnable action) {
        if (isAvailable("buildScan.background()")) {
            // Submitted with the shared handler above, so a failure in the Runnable ends up in the
            // error log.
            getBuild3().extensionCallbacks.backgroundActions().submit(action, backgroundFailureHandler);
        }
    }

    @Override
    public void buildScanPublished(final Action<? super PublishedBuildScan> action) {
        if (isAvailable("buildScan.buildScanPublished()")) {
            Consumer consumer = new Consumer() {
                public void handlePublished(PublishedBuildScan buildScan) {
                    action.execute(buildScan);
                }

                @Override
                public void accept(Object object) {
                    handlePublished((PublishedBuildScan) object);
                }
            };
            // The same consumer instance goes into both the primary and the dual-publish
            // published-scan lists, so the action is reached from whichever list is notified.
            getBuild3().extensionCallbacks.buildScanPublishedCallbacks().add(consumer);
            getBuild3().extensionCallbacks.dualPublishBuildScanPublishedCallbacks().add(consumer);
        }
    }
}
