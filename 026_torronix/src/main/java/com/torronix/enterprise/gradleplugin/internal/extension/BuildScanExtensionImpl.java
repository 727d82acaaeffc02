/*
 * Implements the build scan configuration API on top of the current build session. Each call gets
 * the session through the injected InternalExtension and writes into its user configuration: user
 * data, listener registries, terms of service, connection settings and publish settings. Most
 * mutators first pass through checkBuildNotFinished, which reads the lifecycle stage and turns a
 * call made after the build has finished into a warning and a no-op. The capture setters are
 * stricter: they throw from the root-project-evaluated stage on, and they leave a value set by the
 * environment unchanged. Dual publishing mirrors the main connection and publish calls against a
 * second connection and publish settings held in the same configuration.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.connection.server.ServerAddress;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanCaptureSettings;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.InternalExtension;
import com.torronix.scan.plugin.internal.config.publish.PublishSettings;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataFactory;
import com.torronix.scan.plugin.internal.session.BuildLifecycle;
import com.torronix.scan.plugin.internal.session.BuildSession;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;

import groovy.lang.GroovyObject;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BuildScanExtensionImpl implements BuildScanExtensionWithHiddenFeatures {

    private final static Logger LOGGER = LoggerFactory.getLogger(BuildScanExtensionImpl.class);

    /**
     * Handed to the background executor with each submitted action. It only logs the throwable at
     * error level, so this class never rethrows a failure from a background action.
     */
    private final static Consumer<Throwable> BACKGROUND_ERROR_HANDLER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            LOGGER.error("Build scan background action failed.", throwable);
        }
    };

    /**
     * The session is fetched through this on every call via getBuildState and is never stored in a
     * field, so each method works on whatever session the extension returns at that moment.
     */
    private final InternalExtension stateAccess;

    @Inject
    public BuildScanExtensionImpl(InternalExtension stateAccess) {
        this.stateAccess = stateAccess;
    }

    private BuildSession getBuildState() {
        return stateAccess.getSession();
    }

    @Override
    public void background(final Action<? super BuildScanExtension> action) {
        // force initialization of metaclass
        if (action instanceof GroovyObject) {
            // A Groovy closure arrives as a GroovyObject. Its metaclass is initialized here, on
            // the calling thread, before the action is passed to the executor.
            GroovyObject objectToExecute = (GroovyObject) action;
            objectToExecute.getMetaClass().initialize();
        }
        // The action is wrapped in a Runnable that passes this extension back to it, so background
        // code configures the same session. Nothing is submitted once the build has finished.
        if (checkBuildNotFinished("buildScan.background()")) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    action.execute(BuildScanExtensionImpl.this);
                }
            };
            getBuildState().userConfig.getBackgroundExecutor().execute(runnable, BACKGROUND_ERROR_HANDLER);
        }
    }

    @Override
    public void tag(String tag) {
        if (checkBuildNotFinished("buildScan.tag()")) {
            // Each user-data entry is stamped with the session clock's time at the moment of the
            // call. tag, value and link differ only in the UserDataFactory method that builds the
            // entry.
            TimestampSource clock = getBuildState().clock;
            getBuildState().userConfig.getUserData().add(clock.now(), UserDataFactory.newTag(tag));
        }
    }

    @Override
    public void value(String name, String value) {
        if (checkBuildNotFinished("buildScan.value()")) {
            TimestampSource clock = getBuildState().clock;
            getBuildState().userConfig.getUserData().add(clock.now(), UserDataFactory.newValue(name, value));
        }
    }

    @Override
    public void link(String name, String url) {
        if (checkBuildNotFinished("buildScan.link()")) {
            TimestampSource clock = getBuildState().clock;
            getBuildState().userConfig.getUserData().add(clock.now(), UserDataFactory.newLink(name, url));
        }
    }

    @Override
    public void buildFinished(Action<? super BuildResult> action) {
        if (checkBuildNotFinished("buildScan.buildFinished()")) {
            // The Gradle Action is adapted to a Consumer for the session's listener registry. The
            // listener runs later with the build result, but registering it is refused once the
            // build has finished.
            getBuildState().userConfig.getBuildFinishedListeners().register(new Consumer<BuildResult>() {
                @Override
                public void accept(BuildResult buildResult) {
                    action.execute(buildResult);
                }
            });
        }
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
        if (checkBuildNotFinished("buildScan.buildScanPublished()")) {
            // Same adaptation as buildFinished, for the registry of listeners that receive the
            // published scan.
            getBuildState().userConfig.getBuildScanPublishedListeners().register(new Consumer<PublishedBuildScan>() {
                @Override
                public void accept(PublishedBuildScan publishedBuildScan) {
                    action.execute(publishedBuildScan);
                }
            });
        }
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        if (checkBuildNotFinished("buildScan.setTermsOfServiceUrl()")) {
            getBuildState().userConfig.getTermsOfService().setUrl(termsOfServiceUrl);
        }
    }

    /**
     * Getters are not gated by the lifecycle check, so the terms-of-service values can still be
     * read after the build has finished.
     */
    @Override
    public String getTermsOfServiceUrl() {
        return getBuildState().userConfig.getTermsOfService().getUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        if (checkBuildNotFinished("buildScan.setTermsOfServiceAgree()")) {
            getBuildState().userConfig.getTermsOfService().setAgree(agree);
        }
    }

    @Override
    public String getTermsOfServiceAgree() {
        return getBuildState().userConfig.getTermsOfService().getAgree();
    }

    @Nullable
    @Override
    public String getServer() {
        // The connection holds a parsed ServerAddress. When no server is set, this returns null
        // instead of a string.
        ServerAddress serverAddress = getBuildState().userConfig.getConnection().getServer();
        return serverAddress == null ? null : serverAddress.asString();
    }

    @Override
    public void setServer(String server) {
        if (checkBuildNotFinished("buildScan.setServer()")) {
            getBuildState().userConfig.getConnection().setServerUrl(server);
        }
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        if (checkBuildNotFinished("buildScan.setAllowUntrustedServer()")) {
            getBuildState().userConfig.getConnection().setAllowUntrustedServer(allow);
        }
    }

    /**
     * Like the other getters, this reads the connection directly with no stage check.
     */
    @Override
    public boolean getAllowUntrustedServer() {
        return getBuildState().userConfig.getConnection().isAllowUntrustedServer();
    }

    @Override
    public void onError(Action<String> action) {
        if (checkBuildNotFinished("buildScan.onError()")) {
            // Error messages reach the action as plain strings through the session's error
            // listener registry.
            getBuildState().userConfig.getErrorListeners().register(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    action.execute(s);
                }
            });
        }
    }

    /**
     * Single shared instance. Its three setters store the username, hostname and IP-address
     * transform functions in the session's user configuration, and each setter ignores a call made
     * after the build has finished.
     */
    private final BuildScanDataObfuscation obfuscation = new BuildScanDataObfuscation() {
        @Override
        public void username(Function<? super String, ? extends String> obfuscator) {
            if (checkBuildNotFinished("buildScan.getObfuscation().username()")) {
                getBuildState().userConfig.getObfuscation().username().set(obfuscator);
            }
        }

        @Override
        public void hostname(Function<? super String, ? extends String> obfuscator) {
            if (checkBuildNotFinished("buildScan.getObfuscation().hostname()")) {
                getBuildState().userConfig.getObfuscation().hostname().set(obfuscator);
            }
        }

        @Override
        public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
            if (checkBuildNotFinished("buildScan.getObfuscation().ipAddresses()")) {
                getBuildState().userConfig.getObfuscation().ipAddresses().set(obfuscator);
            }
        }
    };

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return obfuscation;
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> action) {
        // The check runs here as well as inside each setter. A late call therefore warns once for
        // this method and never runs the action, so the setters' own checks are not reached.
        if (checkBuildNotFinished("buildScan.obfuscation()")) {
            action.execute(getObfuscation());
        }
    }

    /**
     * Single shared capture-settings instance. Each setter takes the same three steps: it throws
     * IllegalStateException at or after ROOT_PROJECT_EVALUATED; it returns unchanged if the
     * current value is ENABLED_BY_ENV or DISABLED_BY_ENV; otherwise it records ENABLED_BY_API or
     * DISABLED_BY_API from the flag. For example, with DISABLED_BY_ENV already set,
     * setTaskInputFiles(true) returns and DISABLED_BY_ENV stays.
     */
    private final BuildScanCaptureSettings capture = new BuildScanCaptureSettings() {
        @Override
        public void setTaskInputFiles(boolean capture) {
            // This guard throws instead of warning. It also applies from an earlier stage than
            // checkBuildNotFinished: once the root project is evaluated, not once the build has
            // finished.
            if (getLifecycleStage().compareTo(BuildLifecycle.Stage.ROOT_PROJECT_EVALUATED) >= 0) {
                throw new IllegalStateException("Could not setTaskInputFiles after the root project has been configured");
            }

            // The switch has no default branch. Any value other than the two environment ones
            // falls through and is overwritten, so only a value set by the environment takes
            // precedence over this call.
            switch (getBuildState().userConfig.getTaskInputFilesCapture()) {
                case ENABLED_BY_ENV:
                case DISABLED_BY_ENV:
                    return;
            }

            getBuildState().userConfig.setTaskInputFilesCapture(
                capture ? com.torronix.scan.plugin.internal.session.setting.TaskInputFilesCaptureSetting.ENABLED_BY_API : com.torronix.scan.plugin.internal.session.setting.TaskInputFilesCaptureSetting.DISABLED_BY_API
            );
        }

        @Override
        public boolean isTaskInputFiles() {
            // Reads through getCaptureSettings, a different accessor from the one the setter
            // writes.
            return getBuildState().userConfig.getCaptureSettings().isTaskInputFiles();
        }

        @Override
        public void setBuildLogging(boolean capture) {
            // Same stage guard and environment precedence as setTaskInputFiles, applied to the
            // build logging setting.
            if (getLifecycleStage().compareTo(BuildLifecycle.Stage.ROOT_PROJECT_EVALUATED) >= 0) {
                throw new IllegalStateException("Could not setBuildLogging after the root project has been configured");
            }

            switch (getBuildState().userConfig.getBuildLoggingCapture()) {
                case ENABLED_BY_ENV:
                case DISABLED_BY_ENV:
                    return;
            }

            getBuildState().userConfig.setBuildLoggingCapture(
                capture ? com.torronix.scan.plugin.internal.session.setting.LoggingCaptureSetting.ENABLED_BY_API : com.torronix.scan.plugin.internal.session.setting.LoggingCaptureSetting.DISABLED_BY_API
            );
        }

        @Override
        public boolean isBuildLogging() {
            return getBuildState().userConfig.getCaptureSettings().isBuildLogging();
        }

        @Override
        public void setTestLogging(boolean capture) {
            // Same stage guard and environment precedence as setTaskInputFiles, applied to the
            // test logging setting.
            if (getLifecycleStage().compareTo(BuildLifecycle.Stage.ROOT_PROJECT_EVALUATED) >= 0) {
                throw new IllegalStateException("Could not setTestLogging after the root project has been configured");
            }

            switch (getBuildState().userConfig.getTestLoggingCapture()) {
                case ENABLED_BY_ENV:
                case DISABLED_BY_ENV:
                    return;
            }

            getBuildState().userConfig.setTestLoggingCapture(
                capture ? com.torronix.scan.plugin.internal.session.setting.LoggingCaptureSetting.ENABLED_BY_API : com.torronix.scan.plugin.internal.session.setting.LoggingCaptureSetting.DISABLED_BY_API
            );
        }

        @Override
        public boolean isTestLogging() {
            return getBuildState().userConfig.getCaptureSettings().isTestLogging();
        }
    };

    @Override
    public BuildScanCaptureSettings getCapture() {
        return capture;
    }

    @Override
    public void capture(Action<? super BuildScanCaptureSettings> action) {
        // No lifecycle check here, because each setter on capture enforces its own stage rule and
        // throws if called too late.
        action.execute(capture);
    }

    @Override
    public void publishAlways() {
        if (checkBuildNotFinished("buildScan.publishAlways()")) {
            // publishAlways and publishOnFailure write the same condition property of the main
            // publish settings, with different values.
            getBuildState().userConfig.getPublishSettings().setCondition(PublishSettings.Condition.ALWAYS);
        }
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
        // The lifecycle check runs before the condition is tested, so a late call warns even when
        // condition is false. When both pass, publishAlways runs the check a second time.
        // publishAlwaysIf(false) before the build finishes does nothing.
        if (checkBuildNotFinished("buildScan.publishAlwaysIf()") && condition) {
            publishAlways();
        }
    }

    @Override
    public void publishOnFailure() {
        if (checkBuildNotFinished("buildScan.publishOnFailure()")) {
            getBuildState().userConfig.getPublishSettings().setCondition(PublishSettings.Condition.ON_FAILURE);
        }
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
        // Same order as publishAlwaysIf: check first, then the flag, then a delegated call that
        // repeats the check.
        if (checkBuildNotFinished("buildScan.publishOnFailureIf()") && condition) {
            publishOnFailure();
        }
    }


    // Not part of Public API
    @Override
    public void publishIfAuthenticated() {
        if (checkBuildNotFinished("buildScan.publishIfAuthenticated()")) {
            // Calls the publish settings' own method instead of setting a Condition value
            // directly.
            getBuildState().userConfig.getPublishSettings().publishIfAuthenticated();
        }
    }

    // Not part of Public API
    @Override
    public DualPublish getDualPublish() {
        // Returns a new view on each call. The view holds no state of its own and works on the
        // session's dual-publish connection and settings, so separate instances see the same
        // values.
        return new DualPublishImpl();
    }

    // Not part of Public API
    @Override
    public void dualPublish(Action<? super DualPublish> action) {
        // No check here. The DualPublish setters run their own checks, except setAccessKey, which
        // has none.
        action.execute(getDualPublish());
    }

    // Not part of Public API
    final class DualPublishImpl implements DualPublish {

        @Override
        public String getServer() {
            // Same null handling as the outer getServer, but read from the separate dual-publish
            // connection.
            ServerAddress serverAddress = getBuildState().userConfig.getDualPublishConnection().getServer();
            return serverAddress == null ? null : serverAddress.asString();
        }

        @Override
        public void setServer(String server) {
            if (checkBuildNotFinished("buildScan.getDualPublish().setServer()")) {
                getBuildState().userConfig.getDualPublishConnection().setServerUrl(server);
            }
        }

        @Override
        public boolean getAllowUntrustedServer() {
            return getBuildState().userConfig.getDualPublishConnection().isAllowUntrustedServer();
        }

        @Override
        public void setAllowUntrustedServer(boolean allow) {
            if (checkBuildNotFinished("buildScan.getDualPublish().setAllowUntrustedServer()")) {
                getBuildState().userConfig.getDualPublishConnection().setAllowUntrustedServer(allow);
            }
        }

        @Override
        public void setAccessKey(String accessKey) {
            // Unlike the other setters in this view, this one writes the access key without the
            // finished-build check, so the value still changes after the build has finished.
            getBuildState().userConfig.getDualPublishConnection().setAccessKey(accessKey);
        }

        @Override
        @Nullable
        public String getAccessKey() {
            return getBuildState().userConfig.getDualPublishConnection().getAccessKey();
        }

        @Override
        public boolean getQuiet() {
            return getBuildState().userConfig.isDualPublishQuiet();
        }

        @Override
        public void setQuiet(boolean quiet) {
            if (checkBuildNotFinished("buildScan.getDualPublish().setQuiet()")) {
                getBuildState().userConfig.setDualPublishQuiet(quiet);
            }
        }

        @Override
        public boolean getQuietOnError() {
            return getBuildState().userConfig.isDualPublishQuietOnError();
        }

        @Override
        public void setQuietOnError(boolean quiet) {
            if (checkBuildNotFinished("buildScan.getDualPublish().setQuietOnError()")) {
                getBuildState().userConfig.setDualPublishQuietOnError(quiet);
            }
        }

        @Override
        public void setInheritPublishConditions(boolean inheritPublishConditions) {
            if (checkBuildNotFinished("buildScan.getDualPublish().setInheritPublishConditions()")) {
                // Stores only the flag. This view's publish methods still write the dual-publish
                // condition whatever the flag holds.
                getBuildState().userConfig.setDualPublishInheritPublishConditions(inheritPublishConditions);
            }
        }

        @Override
        public boolean getInheritPublishConditions() {
            return getBuildState().userConfig.isDualPublishInheritPublishConditions();
        }

        @Override
        public void publishAlways() {
            if (checkBuildNotFinished("buildScan.getDualPublish().publishAlways()")) {
                // Writes the dual-publish settings' condition, which is separate from the
                // condition the outer publishAlways sets.
                getBuildState().userConfig.getDualPublishSettings().setCondition(PublishSettings.Condition.ALWAYS);
            }
        }

        @Override
        public void publishOnFailure() {
            if (checkBuildNotFinished("buildScan.getDualPublish().publishOnFailure()")) {
                getBuildState().userConfig.getDualPublishSettings().setCondition(PublishSettings.Condition.ON_FAILURE);
            }
        }

        @Override
        public void publishIfAuthenticated() {
            if (checkBuildNotFinished("buildScan.getDualPublish().publishIfAuthenticated()")) {
                getBuildState().userConfig.getDualPublishSettings().publishIfAuthenticated();
            }
        }
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        if (checkBuildNotFinished("buildScan.setUploadInBackground()")) {
            // Same environment precedence as the capture setters: a value set by the environment
            // is kept, otherwise the flag is stored as an API setting. Unlike those setters, a
            // late call is only warned about and ignored, and there is no root-project stage
            // limit.
            switch (getBuildState().userConfig.getUploadInBackground()) {
                case ENABLED_BY_ENV:
                case DISABLED_BY_ENV:
                    return;
            }

            getBuildState().userConfig.setUploadInBackground(
                uploadInBackground ? com.torronix.scan.plugin.internal.session.setting.UploadInBackgroundSetting.ENABLED_BY_API : com.torronix.scan.plugin.internal.session.setting.UploadInBackgroundSetting.DISABLED_BY_API
            );
        }
    }

    @Override
    public boolean isUploadInBackground() {
        // Both the environment and API variants map to a boolean through the setting value's own
        // enabled field.
        return getBuildState().userConfig.getUploadInBackground().enabled;
    }

    @Override
    public void setCaptureTaskInputFiles(boolean capture) {
        // Routes through the capture instance, so this shortcut also throws after root-project
        // evaluation and defers to a value set by the environment.
        this.capture.setTaskInputFiles(capture);
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return capture.isTaskInputFiles();
    }

    @Override
    public String toString() {
        // Reports the public interface's simple name instead of the implementation class name.
        return BuildScanExtension.class.getSimpleName();
    }

    // Reports and ignores calls made once the build has finished.
    private boolean checkBuildNotFinished(String methodDescription) {
        // Stages are ordered with compareTo, so AFTER_BUILD_FINISHED and any stage that sorts
        // after it count as finished. The warning names the caller through methodDescription, for
        // example "buildScan.tag() called after the build has finished."
        if (getLifecycleStage().compareTo(BuildLifecycle.Stage.AFTER_BUILD_FINISHED) >= 0) {
            getBuildState().feedbackReporter.warn("\n"
                + methodDescription + " called after the build has finished.\n"
                    + "The buildScan extension cannot be used after the build has finished.\n"
                    + "This method call will be ignored."
            );
            // Callers treat false as "skip the operation". No exception is thrown, so the build
            // script keeps running.
            return false;
        }
        return true;
    }

    private BuildLifecycle.Stage getLifecycleStage() {
        // The stage is read from the session's lifecycle on every check.
        return getBuildState().paths.lifecycle.getStage();
    }

}
