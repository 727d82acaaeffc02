/*
 * Bridges normalization settings written against the extension's NormalizationProvider API onto
 * the agent's api.cache normalization types. The agent calls configureNormalization on a
 * NormalizationProviderDecorator. That decorator wraps the agent's context in a
 * NormalizationContextDecorator and hands it to the extension provider. When the provider asks to
 * configure runtime classpath, system properties or META-INF normalization, its consumer is
 * wrapped in one of the raw Consumer classes; the agent later calls that consumer with its own
 * object, which is wrapped in the matching decorator before the provider's consumer sees it. Each
 * decorator setter forwards to the wrapped agent object and returns the decorator, so chained
 * calls stay on the extension-side types.
 */
package com.torronix.maven.cache.extension.buildcache;

import com.torronix.maven.extension.api.cache.NormalizationProvider;

import java.util.List;
import java.util.function.Consumer;

/**
 * Adapters that present Develocity normalization API objects as their Gradle Enterprise API counterparts and back.
 */
@SuppressWarnings("rawtypes")
public class NormalizationDecorators {

    /**
     * Implements the agent-side provider while holding an extension-side provider as its delegate,
     * so the agent can drive code written only against the extension API.
     */
    public interface NormalizationProviderDecorator extends com.torronix.develocity.agent.maven.api.cache.NormalizationProvider, com.torronix.proxy.Proxies.Delegating<NormalizationProvider> {

        @Override
        @com.torronix.proxy.Forwarding
        default void configureNormalization(com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.Context develocityContext) {
            // The agent's context is wrapped before the call because the delegate accepts only the
            // extension-side Context; settings applied through that wrapper reach the agent's
            // context.
            delegate().configureNormalization(NormalizationContextDecorator.wrap(develocityContext));
        }

        /**
         * Builds the decorator around the given extension-side provider through Proxies.create;
         * the default methods above reach that provider through delegate().
         */
        static NormalizationProviderDecorator wrap(NormalizationProvider geNormalizationProvider) {
            return com.torronix.proxy.Proxies.create(geNormalizationProvider, NormalizationProviderDecorator.class);
        }
    }

    /**
     * Presents an agent-side Context as the extension-side Context that the extension provider
     * receives.
     */
    public interface NormalizationContextDecorator extends com.torronix.proxy.Proxies.Delegating<com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.Context>, NormalizationProvider.Context {

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.Context configureRuntimeClasspathNormalization(Consumer<NormalizationProvider.RuntimeClasspathNormalization> normalizationConfigure) {
            // The caller's consumer expects extension-side objects, but the agent will pass its
            // own type, so the consumer is wrapped in a raw Consumer that converts each object
            // before forwarding.
            RuntimeClasspathNormalizationConsumer runtimeConsumer = RuntimeClasspathNormalizationConsumer.wrap(normalizationConfigure);
            delegate().configureRuntimeClasspathNormalization(runtimeConsumer);
            // Returns the decorator rather than anything the delegate returns, so a chain such as
            // configureRuntimeClasspathNormalization(a).configureSystemPropertiesNormalization(b)
            // keeps going through this wrapper, typed as the extension-side Context.
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.Context configureSystemPropertiesNormalization(Consumer<NormalizationProvider.SystemPropertiesNormalization> systemPropertiesConsumer) {
            // Same conversion as for runtime classpath: the agent hands the consumer its own
            // system properties object, which SystemPropertiesNormalizationConsumer wraps before
            // the caller sees it.
            SystemPropertiesNormalizationConsumer propertiesConsumer = SystemPropertiesNormalizationConsumer.wrap(systemPropertiesConsumer);
            delegate().configureSystemPropertiesNormalization(propertiesConsumer);
            return this;
        }

        /**
         * Called by NormalizationProviderDecorator on each configureNormalization call, so every
         * call gets a fresh wrapper around the context it was given.
         */
        static NormalizationContextDecorator wrap(com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.Context geNormalizationContext) {
            return com.torronix.proxy.Proxies.create(geNormalizationContext, NormalizationContextDecorator.class);
        }
    }

    /**
     * Presents the agent's runtime classpath normalization as the extension-side type;
     * RuntimeClasspathNormalizationConsumer creates these when the agent invokes it.
     */
    public interface RuntimeClasspathNormalizationDecorator extends com.torronix.proxy.Proxies.Delegating<com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.RuntimeClasspathNormalization>, NormalizationProvider.RuntimeClasspathNormalization {

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization setIgnoredFiles(List<String> ignoredFiles) {
            // The List and varargs overloads each forward to the matching overload on the delegate
            // with the arguments unchanged; the difference between set and add is decided by the
            // delegate.
            delegate().setIgnoredFiles(ignoredFiles);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization setIgnoredFiles(String... ignoredFiles) {
            delegate().setIgnoredFiles(ignoredFiles);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization addIgnoredFiles(List<String> ignoredFiles) {
            delegate().addIgnoredFiles(ignoredFiles);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization addIgnoredFiles(String... ignoredFiles) {
            delegate().addIgnoredFiles(ignoredFiles);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization addPropertiesNormalization(String filenamePattern, List<String> propertyNames) {
            // The file name pattern and the property names go to the delegate unchanged, and the
            // decorator itself is returned for chaining.
            delegate().addPropertiesNormalization(filenamePattern, propertyNames);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization addPropertiesNormalization(String filenamePattern, String... propertyNames) {
            delegate().addPropertiesNormalization(filenamePattern, propertyNames);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization configureMetaInf(Consumer<NormalizationProvider.RuntimeClasspathNormalization.MetaInf> metaInfConsumer) {
            // Nested configuration repeats the consumer-wrapping pattern one level down: the agent
            // gets a MetaInfConsumer, and the caller's consumer receives a MetaInfDecorator.
            MetaInfConsumer wrapper = MetaInfConsumer.wrap(metaInfConsumer);
            delegate().configureMetaInf(wrapper);
            return this;
        }

        static RuntimeClasspathNormalizationDecorator wrap(com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.RuntimeClasspathNormalization develocityNormalization) {
            return com.torronix.proxy.Proxies.create(develocityNormalization, RuntimeClasspathNormalizationDecorator.class);
        }
    }

    /**
     * Presents the agent's system properties normalization as the extension-side type, forwarding
     * each key list unchanged and returning itself for chaining.
     */
    public interface SystemPropertiesNormalizationDecorator extends com.torronix.proxy.Proxies.Delegating<com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.SystemPropertiesNormalization>, NormalizationProvider.SystemPropertiesNormalization {

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.SystemPropertiesNormalization setIgnoredKeys(String... systemPropertyNames) {
            delegate().setIgnoredKeys(systemPropertyNames);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.SystemPropertiesNormalization setIgnoredKeys(List<String> systemPropertyNames) {
            delegate().setIgnoredKeys(systemPropertyNames);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.SystemPropertiesNormalization addIgnoredKeys(String... systemPropertyNames) {
            delegate().addIgnoredKeys(systemPropertyNames);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.SystemPropertiesNormalization addIgnoredKeys(List<String> systemPropertyNames) {
            delegate().addIgnoredKeys(systemPropertyNames);
            return this;
        }

        static SystemPropertiesNormalizationDecorator wrap(com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.SystemPropertiesNormalization develocityNormalization) {
            return com.torronix.proxy.Proxies.create(develocityNormalization, SystemPropertiesNormalizationDecorator.class);
        }
    }

    /**
     * Presents the agent's META-INF normalization as the extension-side type; attribute, property
     * and boolean settings are forwarded one to one, and each returns this decorator.
     */
    public interface MetaInfDecorator extends com.torronix.proxy.Proxies.Delegating<com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.RuntimeClasspathNormalization.MetaInf>, NormalizationProvider.RuntimeClasspathNormalization.MetaInf {

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf setIgnoredAttributes(List<String> ignoredAttributes) {
            delegate().setIgnoredAttributes(ignoredAttributes);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf setIgnoredAttributes(String... ignoredAttributes) {
            delegate().setIgnoredAttributes(ignoredAttributes);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf addIgnoredAttributes(List<String> ignoredAttributes) {
            delegate().addIgnoredAttributes(ignoredAttributes);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf addIgnoredAttributes(String... ignoredAttributes) {
            delegate().addIgnoredAttributes(ignoredAttributes);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf setIgnoredProperties(List<String> ignoredProperties) {
            delegate().setIgnoredProperties(ignoredProperties);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf setIgnoredProperties(String... ignoredProperties) {
            delegate().setIgnoredProperties(ignoredProperties);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf addIgnoredProperties(List<String> ignoredProperties) {
            delegate().addIgnoredProperties(ignoredProperties);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf addIgnoredProperties(String... ignoredProperties) {
            delegate().addIgnoredProperties(ignoredProperties);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf setIgnoreManifest(boolean ignoreManifest) {
            // The flag is forwarded as given; an interface holds no instance state, so repeated
            // calls simply reach the delegate again.
            delegate().setIgnoreManifest(ignoreManifest);
            return this;
        }

        @Override
        @com.torronix.proxy.Forwarding
        default NormalizationProvider.RuntimeClasspathNormalization.MetaInf setIgnoreCompletely(boolean ignoreCompletely) {
            delegate().setIgnoreCompletely(ignoreCompletely);
            return this;
        }

        static MetaInfDecorator wrap(com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.RuntimeClasspathNormalization.MetaInf geMetaInf) {
            return com.torronix.proxy.Proxies.create(geMetaInf, MetaInfDecorator.class);
        }
    }

    /**
     * Wraps each Develocity runtime classpath normalization before handing it to the given consumer.
     */
    @SuppressWarnings("unchecked")
    public static class RuntimeClasspathNormalizationConsumer implements Consumer {
        /**
         * The extension-side consumer supplied to configureRuntimeClasspathNormalization; it
         * receives only wrapped objects, never the agent's own.
         */
        private final Consumer<NormalizationProvider.RuntimeClasspathNormalization> delegate;

        /**
         * The constructor is private, so this factory is the way in; NormalizationContextDecorator
         * creates one wrapper per configureRuntimeClasspathNormalization call.
         */
        static RuntimeClasspathNormalizationConsumer wrap(Consumer<NormalizationProvider.RuntimeClasspathNormalization> normalizationConfigure) {
            return new RuntimeClasspathNormalizationConsumer(normalizationConfigure);
        }

        private RuntimeClasspathNormalizationConsumer(Consumer<NormalizationProvider.RuntimeClasspathNormalization> normalizationConfigure) {
            this.delegate = normalizationConfigure;
        }

        public void acceptRuntimeClasspathNormalization(com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.RuntimeClasspathNormalization normalization) {
            // Wraps the agent's object in a RuntimeClasspathNormalizationDecorator so the caller's
            // consumer receives the extension-side type, while any settings it makes land on the
            // agent's object.
            delegate.accept(RuntimeClasspathNormalizationDecorator.wrap(normalization));
        }

        @Override
        public void accept(Object geNormalization) {
            // Because Consumer is implemented as a raw type, this object can be passed where the
            // agent expects a consumer of its own type; the cast throws ClassCastException if any
            // other kind of object arrives.
            acceptRuntimeClasspathNormalization((com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.RuntimeClasspathNormalization) geNormalization);
        }
    }

    /**
     * Wraps each Develocity META-INF normalization before handing it to the given consumer.
     */
    @SuppressWarnings("unchecked")
    public static class MetaInfConsumer implements Consumer {
        /**
         * The caller's consumer of extension-side META-INF settings, fixed at construction.
         */
        private final Consumer<NormalizationProvider.RuntimeClasspathNormalization.MetaInf> delegate;

        static MetaInfConsumer wrap(Consumer<NormalizationProvider.RuntimeClasspathNormalization.MetaInf> internalMetaInfConsumer) {
            return new MetaInfConsumer(internalMetaInfConsumer);
        }

        private MetaInfConsumer(Consumer<NormalizationProvider.RuntimeClasspathNormalization.MetaInf> delegate) {
            this.delegate = delegate;
        }

        public void acceptMetaInf(com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.RuntimeClasspathNormalization.MetaInf geMetaInf) {
            // Each agent MetaInf is wrapped anew before the caller's consumer runs, so the caller
            // works only through MetaInfDecorator.
            delegate.accept(MetaInfDecorator.wrap(geMetaInf));
        }

        @Override
        public void accept(Object geMetaInf) {
            // Uses the same raw-type bridge as RuntimeClasspathNormalizationConsumer.accept; an
            // argument of any other type throws ClassCastException at this cast.
            acceptMetaInf((com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.RuntimeClasspathNormalization.MetaInf) geMetaInf);
        }
    }

    /**
     * Wraps each Develocity system properties normalization before handing it to the given consumer.
     */
    @SuppressWarnings("unchecked")
    public static class SystemPropertiesNormalizationConsumer implements Consumer {

        /**
         * The caller's consumer of extension-side system properties settings, fixed at
         * construction.
         */
        private final Consumer<NormalizationProvider.SystemPropertiesNormalization> delegate;

        static SystemPropertiesNormalizationConsumer wrap(Consumer<NormalizationProvider.SystemPropertiesNormalization> systemPropertiesNormalization) {
            return new SystemPropertiesNormalizationConsumer(systemPropertiesNormalization);
        }

        private SystemPropertiesNormalizationConsumer(Consumer<NormalizationProvider.SystemPropertiesNormalization> delegate) {
            this.delegate = delegate;
        }

        public void acceptSystemPropertiesNormalization(com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.SystemPropertiesNormalization normalization) {
            // Turns the agent's object into a SystemPropertiesNormalizationDecorator before the
            // caller's consumer sees it.
            delegate.accept(SystemPropertiesNormalizationDecorator.wrap(normalization));
        }

        @Override
        public void accept(Object normalization) {
            // Called by the agent through the raw Consumer interface; the cast restores the
            // agent-side type for the typed method above.
            acceptSystemPropertiesNormalization((com.torronix.develocity.agent.maven.api.cache.NormalizationProvider.SystemPropertiesNormalization) normalization);
        }
    }
}
