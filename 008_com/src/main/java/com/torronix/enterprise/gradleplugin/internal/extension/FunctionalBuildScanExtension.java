/*
 * Carries out the build scan extension API against the live build session held by a plugin service
 * provider. Each call fetches the session again and reads or writes its user configuration,
 * lifecycle stage, clock, publish arbiter or feedback reporter. Apart from one set of data hooks,
 * nothing is cached here. Most mutating calls first pass isCallAllowed, which warns and ignores
 * the call once the after-build stage is reached; getters and the access key methods skip that
 * check. Every method except isPluginAvailable needs the session to exist.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.publishing.PublishSettings.PublishCondition;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataLink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataTag;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataValue;
import com.torronix.scan.plugin.internal.service.config.BuildScanConfig;
import com.torronix.scan.plugin.internal.session.BuildLifecycle.Stage;
import com.torronix.scan.plugin.internal.session.BuildSession;
import com.torronix.scan.plugin.internal.service.PluginServiceProvider;

import groovy.lang.GroovyObject;

import java.net.InetAddress;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

import org.gradle.api.Action;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FunctionalBuildScanExtension implements BuildScanFeatures {

    public static final String BUILD_SCAN_TASK_NAME = "buildScan";

    public static final String BACKGROUND_FAILURE_MESSAGE = "Build scan background action failed.";

    private static final Logger LOGGER = LoggerFactory.getLogger(FunctionalBuildScanExtension.class);

    /**
     * Handed to the background executor with every submitted action; a failing action is logged
     * under BACKGROUND_FAILURE_MESSAGE together with its exception.
     */
    private static final Consumer<Throwable> BACKGROUND_FAILURE_HANDLER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable error) {
            LOGGER.error(BACKGROUND_FAILURE_MESSAGE, error);
        }
    };

    private final PluginServiceProvider pluginService;

    /**
     * One shared instance returned on every request. Each hook installs the given function on the
     * matching function setting of the user configuration, behind the same after-build guard as
     * the other setters.
     */
    private final BuildScanDataObfuscation obfuscation = new BuildScanDataObfuscation() {
        @Override
        public void username(Function<? super String, ? extends String> obfuscator) {
            if (isCallAllowed("buildScan.getObfuscation().username()")) {
                getConfig().getFunctionSettings().getUsername().setObfuscator(obfuscator);
            }
        }

        @Override
        public void hostname(Function<? super String, ? extends String> obfuscator) {
            if (isCallAllowed("buildScan.getObfuscation().hostname()")) {
                getConfig().getFunctionSettings().getHostname().setObfuscator(obfuscator);
            }
        }

        @Override
        public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
            if (isCallAllowed("buildScan.getObfuscation().ipAddresses()")) {
                getConfig().getFunctionSettings().getIpAddresses().setObfuscator(obfuscator);
            }
        }
    };


    public FunctionalBuildScanExtension(PluginServiceProvider pluginServiceRef) {
        this.pluginService = pluginServiceRef;
    }

    /**
     * The only method that tolerates a missing service. The others reach getPluginComponents,
     * where Objects.requireNonNull throws NullPointerException if the provider yields null.
     */
    boolean isPluginAvailable() {
        return pluginService.get() != null;
    }

    private BuildSession getPluginComponents() {
        return Objects.requireNonNull(pluginService.get()).getBuild();
    }

    /**
     * Casts the session's user configuration, which must be a BuildScanConfig; otherwise every
     * configuring method fails with ClassCastException.
     */
    private BuildScanConfig getConfig() {
        return (BuildScanConfig) getPluginComponents().userConfig;
    }

    /**
     * Writes the stage through the session lifecycle, the same state that getBuildState and
     * isCallAllowed read.
     */
    @Override
    public void rootProjectEvaluated() {
        // Task input files are captured with the setting as it is now (the session's finalized
        // settings); later changes are rejected by setCaptureTaskInputFiles.
        getPluginComponents().paths.lifecycle.setState(Stage.ROOT_PROJECT_EVALUATED);
    }

    @Override
    public Initializer getBuildScanServices() {
        return getPluginComponents().previousBuildHandler;
    }

    @Override
    public void finishBuild() {
        // This build publishes nothing of its own (it publishes the previous build or provisions
        // a key): its scan is discarded at the end of the build.
        getPluginComponents().publishArbiter.disable();
    }

    @Override
    public void onError(Action<String> action) {
        if (isCallAllowed("buildScan.onError()")) {
            // The Gradle action is wrapped in a Consumer for the callback list, and each error
            // message is passed through unchanged.
            getConfig().getBuildScanErrorCallbacks().addAction(new Consumer<String>() {
                @Override
                public void accept(String msg) {
                    action.execute(msg);
                }
            });
        }
    }

    @Override
    public void publishIfAuthenticated() {
        if (isCallAllowed("buildScan.publishIfAuthenticated()")) {
            getConfig().getBuildLogicSettings().requireAuthentication();
        }
    }

    @Override
    public void background(final Action<? super BuildScanExtension> action) {
        // initialize the Groovy meta-class before the action is handed to the background executor
        if (action instanceof GroovyObject) {
            ((GroovyObject) action).getMetaClass().initialize();
        }
        // The guard runs after the meta-class step, so a call that is rejected still initializes
        // the action's meta-class.
        if (isCallAllowed("buildScan.background()")) {
            // The action runs later on the executor and receives this extension itself, so it sees
            // the session state at run time rather than at submission.
            boolean submitted = getConfig().getBackgroundExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    action.execute(FunctionalBuildScanExtension.this);
                }
            }, BACKGROUND_FAILURE_HANDLER);
            // Even after the stage check has passed, the executor can refuse the work; that case
            // throws instead of warning, unlike ignored calls elsewhere.
            if (!submitted) {
                throw new BuildScanException("Could not use buildScan.background() after the build has finished.");
            }
        }
    }

    @Override
    public void tag(String tag) {
        if (isCallAllowed("buildScan.tag()")) {
            // The timestamp comes from the session clock at the moment tag is called, not when the
            // data is later used.
            getConfig().getDelegatingSink().addTag(getPluginComponents().clock.now(), new UserDataTag(tag));
        }
    }

    @Override
    public void value(String name, String value) {
        if (isCallAllowed("buildScan.value()")) {
            getConfig().getDelegatingSink().addValue(getPluginComponents().clock.now(), new UserDataValue(name, value));
        }

    }

    @Override
    public void link(String name, String url) {
        if (isCallAllowed("buildScan.link()")) {
            getConfig().getDelegatingSink().addLink(getPluginComponents().clock.now(), new UserDataLink(name, url));
        }
    }

    @Override
    public void buildFinished(final Action<? super BuildResult> action) {
        if (isCallAllowed("buildScan.buildFinished()")) {
            getConfig().getBuildFinishedCallbacks().addAction(new Consumer<BuildResult>() {
                public void accept(BuildResult result) {
                    action.execute(result);
                }
            });
        }
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
        if (isCallAllowed("buildScan.buildScanPublished()")) {
            getConfig().getBuildScanPublishedCallbacks().addAction(new Consumer<PublishedBuildScan>() {
                public void accept(PublishedBuildScan buildScan) {
                    action.execute(buildScan);
                }
            });
        }
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        if (isCallAllowed("buildScan.setTermsOfServiceUrl()")) {
            getConfig().getTermsSettings().setTermsUrl(termsOfServiceUrl);
        }
    }

    @Override
    public String getTermsOfServiceUrl() {
        // Getters have no stage guard, so they still answer after the build has finished.
        return getConfig().getTermsSettings().getTermsUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        if (isCallAllowed("buildScan.setTermsOfServiceAgree()")) {
            getConfig().getTermsSettings().setAgreement(agree);
        }
    }

    @Override
    public String getTermsOfServiceAgree() {
        return getConfig().getTermsSettings().getAgreement();
    }

    @Override
    public void setServer(String server) {
        if (isCallAllowed("buildScan.setServer()")) {
            getConfig().getServerSettings().setServer(server);
        }
    }

    @Override
    public String getServer() {
        return getConfig().getServerSettings().getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allowUntrustedServer) {
        if (isCallAllowed("buildScan.setAllowUntrustedServer()")) {
            getConfig().getServerSettings().setAllowUntrusted(allowUntrustedServer);
        }
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return getConfig().getServerSettings().isAllowUntrusted();
    }

    @Override
    public void storeAccessKey(String accessKey) {
        // Unlike the other setters, storing an access key skips the stage check and is accepted at
        // any stage.
        getConfig().getServerSettings().setAccessKey(accessKey);
    }

    @Override
    public String readAccessKey() {
        return getConfig().getServerSettings().getAccessKey();
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return obfuscation;
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> configureAction) {
        if (isCallAllowed("buildScan.obfuscation()")) {
            configureAction.execute(getObfuscation());
        }
    }

    @Override
    public void publishAlways() {
        if (isCallAllowed("buildScan.publishAlways()")) {
            getConfig().getBuildLogicSettings().setCondition(PublishCondition.ALWAYS);
        }
    }

    @Override
    public void publishAlwaysIf(boolean always) {
        // A false argument does nothing and never clears a condition set earlier. For example,
        // publishAlways() followed by publishAlwaysIf(false) leaves ALWAYS in place. A true
        // argument passes the guard twice, once here and once inside publishAlways.
        if (isCallAllowed("buildScan.publishAlwaysIf()") && always) {
            publishAlways();
        }
    }

    @Override
    public void publishOnFailure() {
        if (isCallAllowed("buildScan.publishOnFailure()")) {
            getConfig().getBuildLogicSettings().setCondition(PublishCondition.ON_FAILURE);
        }
    }

    @Override
    public void publishOnFailureIf(boolean onFailure) {
        if (isCallAllowed("buildScan.publishOnFailureIf()") && onFailure) {
            publishOnFailure();
        }
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        if (isCallAllowed("buildScan.setUploadInBackground()")) {
            // A value that came from the environment wins: for ENABLED_BY_ENV or DISABLED_BY_ENV
            // the call is silently dropped. Any other current value is replaced by ENABLED_BY_API
            // or DISABLED_BY_API, depending on the argument.
            switch (getConfig().getBackgroundBuildScanUploadSetting()) {
                case ENABLED_BY_ENV:
                case DISABLED_BY_ENV:
                    break;
                default:
                    getConfig().setBackgroundBuildScanUploadSetting(uploadInBackground ? com.torronix.scan.plugin.internal.service.config.Enablement.ENABLED_BY_API : com.torronix.scan.plugin.internal.service.config.Enablement.DISABLED_BY_API);
                    break;
            }
        }
    }

    @Override
    public boolean isUploadInBackground() {
        return getConfig().getBackgroundBuildScanUploadSetting().enabled;
    }

    @Override
    public void setCaptureTaskInputFiles(boolean captureTaskInputFiles) {
        // Stricter than isCallAllowed: the window closes at ROOT_PROJECT_EVALUATED, and a late
        // call throws IllegalStateException instead of being ignored with a warning. The ordinal
        // comparison relies on the Stage constants being declared in lifecycle order.
        if (getBuildState().ordinal() >= Stage.ROOT_PROJECT_EVALUATED.ordinal()) {
            throw new IllegalStateException("Could not setCaptureTaskInputFiles after the root project has been configured");
        }

        // Same precedence as upload in background: a choice made through the environment is kept;
        // otherwise the argument becomes ENABLED_BY_API or DISABLED_BY_API.
        switch (getConfig().getCaptureTaskInputFilesSetting()) {
            case ENABLED_BY_ENV:
            case DISABLED_BY_ENV:
                break;
            default:
                getConfig().setCaptureTaskInputFilesSetting(captureTaskInputFiles ? com.torronix.scan.plugin.internal.service.config.EnablementSetting.ENABLED_BY_API : com.torronix.scan.plugin.internal.service.config.EnablementSetting.DISABLED_BY_API);
                break;
        }
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return getConfig().getCaptureTaskInputFilesSetting().enabled;
    }

    @Override
    public String toString() {
        // Yields "BuildScanExtension", so anything that prints the object shows the API type name
        // rather than this class.
        return BuildScanExtension.class.getSimpleName();
    }

    /**
     * Compares stage ordinals, so every stage declared at or after AFTER_BUILD_FINISHED blocks the
     * call. A blocked call sends a warning naming methodDescription through the feedback reporter
     * and returns false, and the caller then does nothing.
     */
    private boolean isCallAllowed(String methodDescription) {
        Stage buildState = getBuildState();
        if (buildState.ordinal() >= Stage.AFTER_BUILD_FINISHED.ordinal()) {
            getPluginComponents().feedbackReporter.warn("\n" + methodDescription + " called after the build has finished.\n" +
                "The buildScan extension cannot be used after the build has finished.\n" +
                "This method call will be ignored.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Read again on each call from the session lifecycle, so a stage set by rootProjectEvaluated
     * takes effect at once.
     */
    private Stage getBuildState() {
        return getPluginComponents().paths.lifecycle.getState();
    }
}
