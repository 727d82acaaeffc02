package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.develocity.agent.gradle.scan.BuildScanCaptureConfiguration;
import com.torronix.develocity.agent.gradle.scan.BuildScanDataObfuscationConfiguration;
import com.torronix.develocity.agent.gradle.scan.BuildScanPublishingConfiguration;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;
import org.gradle.api.specs.Spec;

public class DefaultBuildScanConfiguration extends AbstractBuildScanConfiguration {
    /**
     * Created once per extension instance; the matching getters always return these same objects.
     */
    private final BuildScanPublishingConfiguration publishing;
    private final BuildScanDataObfuscationConfiguration obfuscation;
    private final BuildScanConfigurationWithHiddenFeatures.DualPublishConfiguration dualPublish;

    @Inject
    public DefaultBuildScanConfiguration(
        StateAccess stateAccess,
        ProviderApi providerApi
    ) {
        super(stateAccess);
        this.publishing = providerApi.newInstance(
            DefaultPublishingConfiguration.class,
            stateAccess
        );
        this.obfuscation = providerApi.newInstance(
            DefaultDataObfuscationConfiguration.class,
            stateAccess
        );
        // getLazyConfiguration() works here because super(stateAccess) has already stored the
        // StateAccess. The dual-publish section wraps the shared lazy dual-publish settings
        // together with a publishing section that records its own conditions.
        this.dualPublish = providerApi.newInstance(
            DefaultDualPublishConfiguration.class,
            getLazyConfiguration().buildScan.getDualPublish(),
            providerApi.newInstance(DefaultDualPublishPublishingConfiguration.class, stateAccess)
        );
    }

    @Override
    public Property<String> getTermsOfUseUrl() {
        // Returns the Property held by the lazy configuration itself, so setting it through this
        // extension changes the shared value directly.
        return getLazyConfiguration().buildScan.getTermsOfUseUrl();
    }

    @Override
    public Property<String> getTermsOfUseAgree() {
        return getLazyConfiguration().buildScan.getTermsOfUseAgree();
    }

    @Override
    public Property<Boolean> getUploadInBackground() {
        return getLazyConfiguration().buildScan.getUploadInBackground();
    }

    @Override
    public Property<Boolean> getDevelocityPluginApplied() {
        return getLazyConfiguration().buildScan.getDevelocityPluginApplied();
    }

    @Override
    public BuildScanPublishingConfiguration getPublishing() {
        return this.publishing;
    }

    @Override
    public void publishing(Action<? super BuildScanPublishingConfiguration> action) {
        // The action runs synchronously on the same object getPublishing() returns; after the
        // build has finished it is skipped with a warning.
        if (isAvailable("buildScan.publishing()")) {
            action.execute(getPublishing());
        }
    }

    @Override
    public BuildScanDataObfuscationConfiguration getObfuscation() {
        return this.obfuscation;
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscationConfiguration> action) {
        if (isAvailable("buildScan.obfuscation()")) {
            action.execute(getObfuscation());
        }
    }

    @Override
    public BuildScanCaptureConfigurationInternal getCapture() {
        // Capture settings live on the lazy configuration, so they are locked together with the
        // rest when its finalizeValues() runs.
        return getLazyConfiguration().buildScan.getCapture();
    }

    @Override
    public void capture(Action<? super BuildScanCaptureConfiguration> action) {
        if (isAvailable("buildScan.capture()")) {
            action.execute(getCapture());
        }
    }

    @Override
    public void onError(final Action<String> action) {
        if (isAvailable("buildScan.onError()")) {
            // The message reaches the Action unchanged; the raw Consumer's cast expects a String.
            getBuild3().extensionCallbacks.errorCallbacks().add(new Consumer() {
                public void handleError(String errorMessage) {
                    action.execute(errorMessage);
                }

                @Override
                public void accept(Object object) {
                    handleError((String) object);
                }
            });
        }
    }

    @Override
    public void onErrorInternal(final Action<BuildScanError> action) {
        if (isAvailable("buildScan.onErrorInternal()")) {
            // Internal variant that receives a BuildScanError object instead of a message, kept in
            // a list separate from the onError handlers.
            getBuild3().extensionCallbacks.internalErrorCallbacks().add(new Consumer() {
                public void handleErrorInternal(BuildScanError error) {
                    action.execute(error);
                }

                @Override
                public void accept(Object object) {
                    handleErrorInternal((BuildScanError) object);
                }
            });
        }
    }

    @Override
    public BuildScanConfigurationWithHiddenFeatures.DualPublishConfiguration getDualPublish() {
        return this.dualPublish;
    }

    @Override
    public void dualPublish(Action<? super BuildScanConfigurationWithHiddenFeatures.DualPublishConfiguration> action) {
        if (isAvailable("buildScan.dualPublish()")) {
            // Uses the same gate as the other sections, so the action is ignored once the build
            // has finished.
            action.execute(getDualPublish());
        }
    }

    /**
     * Publishing section of the extension; conditions registered here go to the primary
     * publishingConditions list, kept apart from the dual-publish list below.
     */
    public static class DefaultPublishingConfiguration extends BuildScanConfigurationSupport implements BuildScanPublishingConfiguration {

        @Inject
        public DefaultPublishingConfiguration(final StateAccess stateAccess) {
            super(stateAccess);
        }

        @Override
        public void onlyIf(final Spec<? super PublishingContext> predicate) {
            if (isAvailable("buildScan.publishing.onlyIf()")) {
                // The Spec is adapted to a raw Function returning Boolean. One Function is added
                // per call, so several onlyIf calls register several conditions.
                getBuild3().extensionCallbacks.publishingConditions().add(new Function() {
                    public Boolean evaluate(PublishingContext context) {
                        return predicate.isSatisfiedBy(context);
                    }

                    @Override
                    public Object apply(Object object) {
                        return evaluate((PublishingContext) object);
                    }
                });
            }
        }
    }

    /**
     * Publishing section for the dual-publish target: its onlyIf conditions go to
     * dualPublishingConditions, and the inherit property below tells whether primary conditions
     * also apply.
     */
    public static class DefaultDualPublishPublishingConfiguration extends BuildScanConfigurationSupport implements BuildScanConfigurationWithHiddenFeatures.DualPublishBuildScanPublishingConfiguration {

        @Inject
        public DefaultDualPublishPublishingConfiguration(final StateAccess stateAccess) {
            super(stateAccess);
        }

        @Override
        public void onlyIf(final Spec<? super BuildScanPublishingConfiguration.PublishingContext> predicate) {
            if (isAvailable("buildScan.dualPublish.publishing.onlyIf()")) {
                getBuild3().extensionCallbacks.dualPublishingConditions().add(new Function() {
                    public Boolean evaluate(BuildScanPublishingConfiguration.PublishingContext context) {
                        return predicate.isSatisfiedBy(context);
                    }

                    @Override
                    public Object apply(Object object) {
                        return evaluate((BuildScanPublishingConfiguration.PublishingContext) object);
                    }
                });
            }
        }

        @Override
        public Property<Boolean> getInheritPrimaryConditions() {
            // Read through the lazy configuration on every call, so it is the same Property that
            // the dual-publish finalizeValues() locks.
            return getLazyConfiguration()
                .buildScan
                .getDualPublish()
                .getInheritPrimaryPublishingConditions();
        }
    }

    /**
     * Holds replacement functions for identifying build data. Each setter calls set on a single
     * slot per field instead of adding to a list as the callback methods do.
     */
    public static class DefaultDataObfuscationConfiguration extends BuildScanConfigurationSupport implements BuildScanDataObfuscationConfiguration {

        @Inject
        public DefaultDataObfuscationConfiguration(final StateAccess stateAccess) {
            super(stateAccess);
        }

        @Override
        public void username(final Function<? super String, ? extends String> obfuscator) {
            if (isAvailable("buildScan.getObfuscation().username()")) {
                getBuild3().extensionCallbacks.obfuscation().username().set(obfuscator);
            }
        }

        @Override
        public void hostname(Function<? super String, ? extends String> obfuscator) {
            if (isAvailable("buildScan.getObfuscation().hostname()")) {
                getBuild3().extensionCallbacks.obfuscation().hostname().set(obfuscator);
            }
        }

        @Override
        public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
            if (isAvailable("buildScan.getObfuscation().ipAddresses()")) {
                // Addresses are handled as one list: the function receives the InetAddress list
                // and returns a list of strings.
                getBuild3().extensionCallbacks.obfuscation().ipAddresses().set(obfuscator);
            }
        }

        @Override
        public void externalProcessName(Function<? super String, ? extends String> obfuscator) {
            if (isAvailable("buildScan.getObfuscation().externalProcessName()")) {
                getBuild3().extensionCallbacks.obfuscation().externalProcessName().set(obfuscator);
            }
        }
    }
}
