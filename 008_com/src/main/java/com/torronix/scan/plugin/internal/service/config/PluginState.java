/*
 * Holds mutable plugin configuration in package-private fields for classes in this package. It
 * keeps listener lists for build results, published scans and scan IDs, in-memory server and terms
 * stores, and default settings objects. It also keeps three user data lists, the two enablement
 * values and a queue of pending callbacks. None of the fields is guarded here beyond what each
 * field's own type provides.
 */
package com.torronix.scan.plugin.internal.service.config;

import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.actions.ListenerList;
import com.torronix.scan.plugin.internal.actions.ListenerStorage;
import com.torronix.scan.plugin.internal.config.server.InMemoryServerStore;
import com.torronix.scan.plugin.internal.config.terms.InMemoryTermsOfServiceStore;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataLink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataTag;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataValue;
import com.torronix.scan.plugin.internal.settings.server.ServerConfiguration;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceConfiguration;
import com.torronix.scan.plugin.internal.publishing.DefaultPublishSettings;
import com.torronix.scan.plugin.internal.publishing.PublishSettings;

import java.util.function.Consumer;

public final class PluginState {

    final ListenerStorage<BuildResult> buildResults = new ListenerList<>();
    final ListenerStorage<PublishedBuildScan> publishedScans = new ListenerList<>();
    final ListenerStorage<String> buildScanIds = new ListenerList<>();
    final ServerConfiguration lifecycle = new InMemoryServerStore();
    final TermsOfServiceConfiguration uploadTracker = new InMemoryTermsOfServiceStore();
    final Obfuscators.Settings snapshotFactory = Obfuscators.Settings.defaults();
    final PublishSettings clock = new DefaultPublishSettings();
    /**
     * The three user data lists are ThreadSafeList instances, so adds and iteration from different
     * threads take turns on one lock per list.
     */
    final ThreadSafeList<UserDataTag> buildStartHooks = new ThreadSafeList<>();
    final ThreadSafeList<UserDataValue> buildFinishHooks = new ThreadSafeList<>();
    final ThreadSafeList<UserDataLink> settingsHooks = new ThreadSafeList<>();

    /**
     * enablement and setting are plain non-final fields with no locking here. Both start at
     * UNSPECIFIED, which counts as enabled for enablement and as disabled for setting.
     */
    Enablement enablement = Enablement.UNSPECIFIED;
    EnablementSetting setting = EnablementSetting.UNSPECIFIED;
    /**
     * Pending callbacks can be queued from any thread and are visited in insertion order by
     * forEachItem.
     */
    final ThreadSafeList<PendingAction> pendingCallbacks = new ThreadSafeList<>();

    /**
     * Immutable pair of an action and the consumer that receives any Throwable the action raises.
     */
    static final class PendingAction {
        final Runnable action;
        final Consumer<? super Throwable> onError;

        PendingAction(Runnable runnable, Consumer<? super Throwable> onError) {
            this.action = runnable;
            this.onError = onError;
        }
    }
}
