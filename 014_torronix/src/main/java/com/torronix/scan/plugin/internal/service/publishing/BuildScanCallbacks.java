/*
 * Collects the callback registries and settings objects that scan configuration fills in, each
 * starting empty or at its defaults when an instance is built. The notification storages hand a
 * value to each callback and expect Void back, while the two publishing checks return a Boolean
 * for a PublishingContext. The registration lists hold user data entries, completion handlers and
 * named values. Fields are package-private, so code in this package adds to and reads them
 * directly, and only the LazyConfigurations reference is public.
 */
package com.torronix.scan.plugin.internal.service.publishing;

import com.torronix.develocity.agent.gradle.internal.LazyConfigurations;
import com.torronix.develocity.agent.gradle.internal.scan.BuildScanConfigurationInternal;
import com.torronix.develocity.agent.gradle.scan.BuildResult;
import com.torronix.develocity.agent.gradle.scan.BuildScanPublishingConfiguration;
import com.torronix.develocity.agent.gradle.scan.PublishedBuildScan;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Holds references of all scan configuration callbacks and data
 */
public final class BuildScanCallbacks {

    /**
     * Each storage is typed by the value its callbacks receive and by their result; Void means
     * these callbacks are run only for their effect.
     */
    final com.torronix.scan.plugin.internal.callbacks.CallbackStorage<BuildResult, Void> buildResultCallbacks = new com.torronix.scan.plugin.internal.callbacks.CallbackList<>();
    final com.torronix.scan.plugin.internal.callbacks.CallbackStorage<PublishedBuildScan, Void> publishedCallbacks = new com.torronix.scan.plugin.internal.callbacks.CallbackList<>();
    final com.torronix.scan.plugin.internal.callbacks.CallbackStorage<PublishedBuildScan, Void> scanPublishedCallbacks = new com.torronix.scan.plugin.internal.callbacks.CallbackList<>();
    final com.torronix.scan.plugin.internal.callbacks.CallbackStorage<String, Void> urlCallbacks = new com.torronix.scan.plugin.internal.callbacks.CallbackList<>();
    final com.torronix.scan.plugin.internal.callbacks.CallbackStorage<BuildScanConfigurationInternal.BuildScanError, Void> buildScanErrorCallbacks = new com.torronix.scan.plugin.internal.callbacks.CallbackList<>();

    /**
     * Unlike the Void storages above, both of these checks return a Boolean for a
     * PublishingContext, so a caller gets an answer back from each callback.
     */
    final com.torronix.scan.plugin.internal.callbacks.CallbackStorage<BuildScanPublishingConfiguration.PublishingContext, Boolean> publishingAllowedChecks = new com.torronix.scan.plugin.internal.callbacks.CallbackList<>();
    final com.torronix.scan.plugin.internal.callbacks.CallbackStorage<BuildScanPublishingConfiguration.PublishingContext, Boolean> publishingCheckCallbacks = new com.torronix.scan.plugin.internal.callbacks.CallbackList<>();

    /**
     * Two distinct DefaultDualPublishSettings objects are created, one for each field; neither
     * field refers to the other's instance.
     */
    final com.torronix.scan.plugin.internal.dualpublish.DualPublishSettings internalNotifier = new com.torronix.scan.plugin.internal.dualpublish.DefaultDualPublishSettings();
    final com.torronix.scan.plugin.internal.identity.IdentityValueProcessors.ProcessorSettings defaultSink = com.torronix.scan.plugin.internal.identity.IdentityValueProcessors.ProcessorSettings.defaults();
    final com.torronix.scan.plugin.internal.dualpublish.DualPublishSettings diagnosticNotifier = new com.torronix.scan.plugin.internal.dualpublish.DefaultDualPublishSettings();

    final RegistrationList<com.torronix.scan.plugin.internal.event.userdata.UserDataEntry> buildStartCallbacks = new RegistrationList<>();
    final RegistrationList<com.torronix.scan.plugin.internal.userdata.UserDataValue> buildFinishCallbacks = new RegistrationList<>();
    final RegistrationList<com.torronix.scan.plugin.internal.event.userdata.UserDataAttribute> attributeCallbacks = new RegistrationList<>();
    final RegistrationList<CompletionHandler> completionHandlers = new RegistrationList<>();
    final RegistrationList<NamedValue> namedValueHandlers = new RegistrationList<>();

    public final LazyConfigurations configuration;

    public BuildScanCallbacks(LazyConfigurations lazyConfiguration) {
        this.configuration = lazyConfiguration;
    }

    /**
     * Only holds the references: nothing in this class runs the action or passes a Throwable to
     * onError.
     */
    static final class CompletionHandler {

        final Runnable runnable;
        final Consumer<? super Throwable> onError;

        CompletionHandler(Runnable runnable, Consumer<? super Throwable> onError) {
            this.runnable = runnable;
            this.onError = onError;
        }
    }

    /**
     * The value is read through valueSupplier, so a supplied value is produced only when get() is
     * called.
     */
    static final class NamedValue {
        public final String name;
        final Supplier<String> valueSupplier;

        NamedValue(String name, Supplier<String> valueSupplier) {
            this.name = name;
            this.valueSupplier = valueSupplier;
        }

        /**
         * Wraps a fixed string in a Supplier so that both constructors leave valueSupplier set;
         * with value "b", every get() call returns "b".
         */
        NamedValue(String name, String value) {
            this.name = name;
            this.valueSupplier = new Supplier<String> () {
                // The variable's type is Supplier, so value() can be reached only inside this
                // anonymous class; get() forwards to it.
                public String value() {return  value;}
                @Override
                public String get() {
                    return value();
                }
            };
        }
    }

}
