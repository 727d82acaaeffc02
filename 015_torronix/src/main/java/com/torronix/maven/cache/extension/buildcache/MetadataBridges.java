/*
 * Lets a cache metadata provider written against the extension API be registered where the agent
 * API expects one. MetadataProviderBridge wraps the extension-side provider, and when the agent
 * calls provideMetadata it wraps the agent's Context in a ContextBridge and hands that on. From
 * there, each call on a bridge is forwarded to the wrapped agent object and the bridge itself is
 * returned, so chained calls keep the extension-side types. Callbacks go the other way: a consumer
 * passed to inputs, outputs, localState, nested, iterate or fileSet is wrapped in one of the
 * Consumer classes, which wraps whatever agent object it later receives in the matching bridge
 * before calling the original consumer. The static EnumMapping fields are shared by every
 * FileSetBridge and translate file-set enums from the extension API to the agent API.
 */
package com.torronix.maven.cache.extension.buildcache;

import com.torronix.bridge.BridgeMethod;
import com.torronix.bridge.Bridges;
import com.torronix.enterprise.java.util.EnumMapping;
import com.torronix.maven.extension.api.cache.MojoMetadataProvider;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Adapts metadata providers written against the com.torronix.maven.extension.api cache API to the
 * com.torronix.develocity.agent.maven.api cache API. Each bridge wraps a Develocity-side object and
 * exposes it through the older interface, so calls made through the older API end up on the
 * Develocity delegate.
 */
public class MetadataBridges {

    // Converters
    private static final EnumMapping<MojoMetadataProvider.Context.FileSet.NormalizationStrategy, com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet.NormalizationStrategy> normalizationStrategyConverter = EnumMapping.of(MojoMetadataProvider.Context.FileSet.NormalizationStrategy.class, com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet.NormalizationStrategy.class);
    /**
     * Like the normalization-strategy mapping above, these mappings are built once at class
     * initialization. The shown code uses them only in the forward direction, from extension
     * constant to agent constant, inside FileSetBridge.
     */
    private static final EnumMapping<MojoMetadataProvider.Context.FileSet.EmptyDirectoryHandling, com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet.EmptyDirectoryHandling> emptyDirectoryHandlingConverter = EnumMapping.of(MojoMetadataProvider.Context.FileSet.EmptyDirectoryHandling.class, com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet.EmptyDirectoryHandling.class);
    private static final EnumMapping<MojoMetadataProvider.Context.FileSet.LineEndingHandling, com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet.LineEndingHandling> lineEndingHandlingConverter = EnumMapping.of(MojoMetadataProvider.Context.FileSet.LineEndingHandling.class, com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet.LineEndingHandling.class);

    /**
     * Implements the agent-side provider interface while delegate() returns the extension-side
     * provider, which is the reverse direction of every other bridge here.
     */
    public interface MetadataProviderBridge extends com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider, Bridges.Delegating<MojoMetadataProvider> {
        /**
         * The agent's context is wrapped on each call, so the extension-side provider receives a
         * ContextBridge rather than the agent's own context object.
         */
        @Override @BridgeMethod default void provideMetadata(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context develocityContext) { delegate().provideMetadata(ContextBridge.wrap(develocityContext)); }
        /**
         * Registers an extension-side provider with the agent. Building the instance is left to
         * Bridges.create, which receives the delegate and the bridge interface whose default
         * methods carry the forwarding.
         */
        static MetadataProviderBridge wrap(MojoMetadataProvider geMojoMetadataProvider) { return Bridges.create(geMojoMetadataProvider, MetadataProviderBridge.class); }
    }



    /**
     * Each method below forwards to the agent-side context and returns this bridge, discarding the
     * delegate's return value. That way a chain such as inputs(...).outputs(...) keeps calling
     * extension-side methods on the same bridge.
     */
    public interface ContextBridge extends Bridges.Delegating<com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context>, MojoMetadataProvider.Context {



        @Override @BridgeMethod        default MojoMetadataProvider.Context skipIfTrue(String... propertyNames) {
            delegate().skipIfTrue(propertyNames);
            return this;
        }




        /**
         * The array and list overloads each forward to the matching overload on the delegate, so
         * the property names reach the agent unchanged.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context skipIfTrue(List<String> propertyNames) {
            delegate().skipIfTrue(propertyNames);
            return this;
        }


        /**
         * The caller's consumer expects extension-side Inputs, so it cannot be handed to the agent
         * directly. InputsConsumer adapts it so that, when the agent calls back, the agent's
         * Inputs is first wrapped in an InputsBridge. Wrapping here does not run the consumer;
         * only the delegate invokes it.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context inputs(Consumer<? super MojoMetadataProvider.Context.Inputs> geInputsConsumer) {
            Consumer<? super com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Inputs> develocityInputsConsumer = InputsConsumer.wrap(geInputsConsumer);
            delegate().inputs(develocityInputsConsumer);
            return this;
        }


        /**
         * Same adaptation as inputs: OutputsConsumer wraps the agent's Outputs in an OutputsBridge
         * before the caller's consumer sees it.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context outputs(Consumer<? super MojoMetadataProvider.Context.Outputs> geOutputsConsumer) {
            Consumer<? super com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Outputs> develocityOutputsConsumer = OutputsConsumer.wrap(geOutputsConsumer);
            delegate().outputs(develocityOutputsConsumer);
            return this;
        }


        /**
         * Same adaptation again, with LocalStateConsumer producing a LocalStateBridge for the
         * caller's consumer.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context localState(Consumer<? super MojoMetadataProvider.Context.LocalState> geLocalStateConsumer) {
            Consumer<? super com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.LocalState> develocityLocalStateConsumer = LocalStateConsumer.wrap(geLocalStateConsumer);
            delegate().localState(develocityLocalStateConsumer);
            return this;
        }


        /**
         * Nested contexts reuse ContextConsumer, so each context the agent passes back is wrapped
         * in a ContextBridge and the same forwarding applies at any depth.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context nested(String propertyName, Consumer<? super MojoMetadataProvider.Context> geContextConsumer) {
            Consumer<? super com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context> develocityContextConsumer = ContextConsumer.wrap(geContextConsumer);
            delegate().nested(propertyName, develocityContextConsumer);
            return this;
        }


        /**
         * Shares ContextConsumer with nested. Each time the agent invokes the consumer, the
         * context passed in that call is wrapped separately, so a consumer called several times
         * sees one bridge per call.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context iterate(String propertyName, Consumer<? super MojoMetadataProvider.Context> geContextConsumer) {
            Consumer<? super com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context> develocityContextConsumer = ContextConsumer.wrap(geContextConsumer);
            delegate().iterate(propertyName, develocityContextConsumer);
            return this;
        }

        /**
         * Called by MetadataProviderBridge for the top-level context and by ContextConsumer for
         * the contexts handed to nested and iterate callbacks.
         */
        static ContextBridge wrap(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context develocityContext) { return Bridges.create(develocityContext, ContextBridge.class); }
    }
    /**
     * Returning this keeps Inputs calls chainable on the bridge; the agent's own return values are
     * dropped.
     */
    public interface InputsBridge extends Bridges.Delegating<com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Inputs>, MojoMetadataProvider.Context.Inputs {


        @Override @BridgeMethod        default MojoMetadataProvider.Context.Inputs properties(String... propertyNames) {
            delegate().properties(propertyNames);
            return this;
        }


        /**
         * The value object is passed through without conversion, unlike the enum setters in
         * FileSetBridge.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.Inputs property(String propertyName, Object value) {
            delegate().property(propertyName, value);
            return this;
        }


        /**
         * FileSetConsumer wraps each agent FileSet handed to the callback in a FileSetBridge,
         * which is where patterns and enum settings are forwarded.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.Inputs fileSet(String propertyName, Consumer<MojoMetadataProvider.Context.FileSet> geFileSetConsumer) {
            Consumer<? super com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet> develocityFileSetConsumer = FileSetConsumer.wrap(geFileSetConsumer);
            delegate().fileSet(propertyName, develocityFileSetConsumer);
            return this;
        }


        /**
         * Same as the two-argument overload, with the files object forwarded untouched between the
         * property name and the wrapped consumer.
         */
        @Override @BridgeMethod
        default MojoMetadataProvider.Context.Inputs fileSet(String propertyName, Object files, Consumer<MojoMetadataProvider.Context.FileSet> geFileSetConsumer) {
            Consumer<? super com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet> develocityFileSetConsumer = FileSetConsumer.wrap(geFileSetConsumer);
            delegate().fileSet(propertyName, files, develocityFileSetConsumer);
            return this;
        }



        /**
         * The names go through as an array; a call with no arguments forwards an empty array.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.Inputs ignore(String... propertyNames) {
            delegate().ignore(propertyNames);
            return this;
        }

        /**
         * InputsConsumer calls this each time the agent hands Inputs to a callback.
         */
        static InputsBridge wrap(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Inputs develocityInputs) { return Bridges.create(develocityInputs, InputsBridge.class); }
    }
    /**
     * Pattern and property setters forward their arguments verbatim; only the three enum setters
     * translate their argument before forwarding.
     */
    public interface FileSetBridge extends Bridges.Delegating<com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet>, MojoMetadataProvider.Context.FileSet {



        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet includesProperty(String includePropertyName) {
            delegate().includesProperty(includePropertyName);
            return this;
        }


        /**
         * The list and varargs forms of include and exclude each map to the delegate's overload of
         * the same shape, so no conversion between lists and arrays happens here.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet include(List<String> includePatterns) {
            delegate().include(includePatterns);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet include(String... includePatterns) {
            delegate().include(includePatterns);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet excludesProperty(String excludePropertyName) {
            delegate().excludesProperty(excludePropertyName);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet exclude(List<String> excludePatterns) {
            delegate().exclude(excludePatterns);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet exclude(String... excludePatterns) {
            delegate().exclude(excludePatterns);
            return this;
        }


        /**
         * forward maps the extension-side constant to its agent-side counterpart. If it yields
         * null, requireNonNull throws NullPointerException before the delegate is called, so an
         * untranslatable strategy fails here rather than reaching the agent.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet normalizationStrategy(MojoMetadataProvider.Context.FileSet.NormalizationStrategy geNormalizationStrategy) {
            delegate().normalizationStrategy(Objects.requireNonNull(normalizationStrategyConverter.forward(geNormalizationStrategy)));
            return this;
        }


        /**
         * Goes through emptyDirectoryHandlingConverter with the same null check, so a value with
         * no agent counterpart stops the call with a NullPointerException.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet emptyDirectoryHandling(MojoMetadataProvider.Context.FileSet.EmptyDirectoryHandling geEmptyDirectoryHandling) {
            delegate().emptyDirectoryHandling(Objects.requireNonNull(emptyDirectoryHandlingConverter.forward(geEmptyDirectoryHandling)));
            return this;
        }


        /**
         * Same pattern using lineEndingHandlingConverter.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.FileSet lineEndingHandling(MojoMetadataProvider.Context.FileSet.LineEndingHandling geLineEndingHandling) {
            delegate().lineEndingHandling(Objects.requireNonNull(lineEndingHandlingConverter.forward(geLineEndingHandling)));
            return this;
        }

        /**
         * FileSetConsumer calls this for every FileSet the agent passes to a fileSet callback.
         */
        static FileSetBridge wrap(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet develocityFileSet) { return Bridges.create(develocityFileSet, FileSetBridge.class); }
    }
    /**
     * The single-argument file and directory forms forward only a property name. The two-argument
     * forms also pass the given object to the delegate without conversion.
     */
    public interface OutputsBridge extends Bridges.Delegating<com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Outputs>, MojoMetadataProvider.Context.Outputs {


        @Override @BridgeMethod        default MojoMetadataProvider.Context.Outputs file(String propertyName) {
            delegate().file(propertyName);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.Outputs file(String propertyName, Object file) {
            delegate().file(propertyName, file);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.Outputs directory(String propertyName) {
            delegate().directory(propertyName);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.Outputs directory(String propertyName, Object directory) {
            delegate().directory(propertyName, directory);
            return this;
        }


        /**
         * cacheable and notCacheableBecause both pass the reason string straight to the delegate;
         * any interaction between the two calls is handled by the agent, not here.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.Outputs cacheable(String reason) {
            delegate().cacheable(reason);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.Outputs notCacheableBecause(String reason) {
            delegate().notCacheableBecause(reason);
            return this;
        }


        /**
         * The flag is forwarded unchanged on every call.
         */
        @Override @BridgeMethod        default MojoMetadataProvider.Context.Outputs storeEnabled(boolean enabled) {
            delegate().storeEnabled(enabled);
            return this;
        }

        static OutputsBridge wrap(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Outputs develocityOutputs) { return Bridges.create(develocityOutputs, OutputsBridge.class); }
    }
    /**
     * Both files overloads forward directly; the two-argument form passes the value object through
     * without conversion.
     */
    public interface LocalStateBridge extends Bridges.Delegating<com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.LocalState>, MojoMetadataProvider.Context.LocalState {

        @Override @BridgeMethod        default MojoMetadataProvider.Context.LocalState files(String propertyName) {
            delegate().files(propertyName);
            return this;
        }


        @Override @BridgeMethod        default MojoMetadataProvider.Context.LocalState files(String propertyName, Object value) {
            delegate().files(propertyName, value);
            return this;
        }

        static LocalStateBridge wrap(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.LocalState develocityLocalState) { return Bridges.create(develocityLocalState, LocalStateBridge.class); }
    }

    /**
     * Implements raw Consumer so an instance can go where the agent API expects a consumer of its
     * own Context type, which the extension-side consumer's type does not match. The raw type
     * gives no compile-time check: a non-Context argument to accept fails with ClassCastException.
     */
    public static class ContextConsumer implements Consumer {
        /**
         * The consumer is stored as given. A null consumer would throw NullPointerException only
         * once accept runs.
         */
        static ContextConsumer wrap(Consumer<? super MojoMetadataProvider.Context> geConsumer) { return new ContextConsumer(geConsumer); }





        /**
         * The extension-side consumer that receives each wrapped context.
         */
        private final Consumer<? super MojoMetadataProvider.Context> consumer;

        private ContextConsumer(Consumer<? super MojoMetadataProvider.Context> geConsumer) { this.consumer = geConsumer; }

        /**
         * Wraps the agent context in a ContextBridge on each call before passing it on. Whatever
         * the consumer does with the bridge is therefore forwarded to that same agent context.
         */
        public void acceptContext(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context develocityAction) { consumer.accept(ContextBridge.wrap(develocityAction)); }



        /**
         * Entry point the agent calls. The cast restores the type erased by the raw Consumer, and
         * acceptContext then does the wrapping.
         */
        @Override public void accept(Object develocityAction) { acceptContext((com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context) develocityAction); }
    }




    /**
     * Same shape as ContextConsumer, for inputs callbacks: accept casts to agent Inputs, and
     * acceptInputs wraps it in an InputsBridge.
     */
    public static class InputsConsumer implements Consumer {
        static InputsConsumer wrap(Consumer<? super MojoMetadataProvider.Context.Inputs> geConsumer) { return new InputsConsumer(geConsumer); }





        private final Consumer<? super MojoMetadataProvider.Context.Inputs> consumer;

        private InputsConsumer(Consumer<? super MojoMetadataProvider.Context.Inputs> geConsumer) { this.consumer = geConsumer; }

        public void acceptInputs(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Inputs develocityInputs) { consumer.accept(InputsBridge.wrap(develocityInputs)); }



        @Override public void accept(Object develocityInputs) { acceptInputs((com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Inputs) develocityInputs); }
    }


    /**
     * Used by both fileSet overloads of InputsBridge. Each agent FileSet is wrapped in a
     * FileSetBridge, so the enum setters go through the converters.
     */
    public static class FileSetConsumer implements Consumer {
        static FileSetConsumer wrap(Consumer<? super MojoMetadataProvider.Context.FileSet> geConsumer) { return new FileSetConsumer(geConsumer); }





        private final Consumer<? super MojoMetadataProvider.Context.FileSet> consumer;

        private FileSetConsumer(Consumer<? super MojoMetadataProvider.Context.FileSet> geConsumer) { this.consumer = geConsumer; }

        public void acceptFileSet(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet develocityFileSet) { consumer.accept(FileSetBridge.wrap(develocityFileSet)); }



        @Override public void accept(Object develocityFileSet) { acceptFileSet((com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.FileSet) develocityFileSet); }
    }





    /**
     * Adapts outputs callbacks: the agent's Outputs is cast in accept and wrapped in an
     * OutputsBridge in acceptOutputs.
     */
    public static class OutputsConsumer implements Consumer {
        static OutputsConsumer wrap(Consumer<? super MojoMetadataProvider.Context.Outputs> geConsumer) { return new OutputsConsumer(geConsumer); }





        private final Consumer<? super MojoMetadataProvider.Context.Outputs> consumer;

        private OutputsConsumer(Consumer<? super MojoMetadataProvider.Context.Outputs> geConsumer) { this.consumer = geConsumer; }

        public void acceptOutputs(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Outputs develocityOutputs) { consumer.accept(OutputsBridge.wrap(develocityOutputs)); }



        @Override public void accept(Object develocityOutputs) { acceptOutputs((com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.Outputs) develocityOutputs); }
    }


    /**
     * Adapts localState callbacks the same way, producing a LocalStateBridge for each call.
     */
    public static class LocalStateConsumer implements Consumer {
        static LocalStateConsumer wrap(Consumer<? super MojoMetadataProvider.Context.LocalState> geConsumer) { return new LocalStateConsumer(geConsumer); }





        private final Consumer<? super MojoMetadataProvider.Context.LocalState> consumer;

        private LocalStateConsumer(Consumer<? super MojoMetadataProvider.Context.LocalState> geConsumer) { this.consumer = geConsumer; }

        public void acceptLocalState(com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.LocalState develocityLocalState) { consumer.accept(LocalStateBridge.wrap(develocityLocalState)); }



        @Override public void accept(Object develocityLocalState) { acceptLocalState((com.torronix.develocity.agent.maven.api.cache.MojoMetadataProvider.Context.LocalState) develocityLocalState); }
    }
}
