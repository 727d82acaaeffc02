/*
 * Binds parts of two JSON config trees to Java types, where one tree includes user-supplied
 * parameters and the other does not. A non-secure fetch first binds the user tree leniently, so a
 * field whose input does not match its type is logged and recorded as a warning instead of
 * failing. If any warning appears, the value is bound again, strictly, from the system tree, and
 * the warnings are kept. A secure fetch binds only the system tree, strictly. A per-thread state
 * carries the path, the lenient flag and the collected warnings from withDegrade into the
 * deserializer wrapper installed on this loader's mapper.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.BeanDeserializer;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBase;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TreeTraversingParser;
import com.google.common.reflect.TypeToken;
import com.google.inject.Singleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.util.Exceptions;
import ratpack.util.Types;

@Singleton
final class ConfigLoader implements JsonClient {
    private final static Logger log = LoggerFactory.getLogger(ConfigLoader.class);

    private final ObjectMapper mapper;
    private final ObjectNode userParams;
    private final ObjectNode systemParams;

    /**
     * Per-thread context for one conversion: path is used only for log messages, degrade switches
     * lenient handling on, and warnings collects the recorded field failures.
     */
    private static final class DeserializationState {
        private String path = "";
        private final List<ConfigWarning> warnings = new ArrayList<>();
        private boolean degrade;
    }

    /**
     * The mapper and its deserializers are shared across threads, so the flag and warnings live in
     * a ThreadLocal. withDegrade sets them before each conversion.
     */
    private static final ThreadLocal<DeserializationState> state =
        ThreadLocal.withInitial(DeserializationState::new);

    ConfigLoader(ObjectMapper mapper, ObjectNode withUserParams, ObjectNode withoutUserParams) {
        // Works on a copy so that registering the degrading module leaves the caller's mapper
        // unchanged.
        this.mapper = mapper.copy()
            .registerModule(new SimpleModule("config module")
                .setDeserializerModifier(new DegradingDeserializerModifier()));
        this.userParams = withUserParams;
        this.systemParams = withoutUserParams;
    }

    @Override
    public <T> ConfigBinder<T> fetch(String path, TypeToken<T> type, boolean secure) {
        if (secure) {
            return new ConfigBinder<>(bindStrict(path, type, selectNode(path, systemParams)), List.of());
        } else {
            ConfigBinder<T> userBound = resolveNode(path, type, selectNode(path, userParams));
            // Example: if the user tree gives a wrong-typed value for one field, one warning is
            // recorded, and the returned binder holds the strictly bound system-tree value
            // together with that warning.
            return userBound.warnings.isEmpty() ? userBound :
                new ConfigBinder<>(bindStrict(path, type, selectNode(path, systemParams)), userBound.warnings);
        }
    }

    private JsonNode selectNode(String path, ObjectNode source) {
        // "/" selects the whole tree; any other path is a JSON Pointer. A missing or null node
        // becomes an empty object, so binding yields defaults, and an Optional target yields
        // Optional.empty in convert.
        JsonNode node = path.equals("/") ? source : source.at(path);
        if (node.isMissingNode() || node.isNull()) {
            node = mapper.createObjectNode();
        }
        return node;
    }

    private <T> ConfigBinder<T> resolveNode(String path, TypeToken<T> type, JsonNode node) {
        return withDegrade(path, true, () -> {
            T value = convert(type, node);
            DeserializationState degradeState = state.get();
            // The warnings are copied here because the finally block in withDegrade clears the
            // list once this supplier returns.
            return new ConfigBinder<>(value, List.copyOf(degradeState.warnings));
        });
    }

    private <T> T bindStrict(String path, TypeToken<T> type, JsonNode node) {
        return withDegrade(path, false, () ->
            convert(type, node));
    }

    private <T> T withDegrade(String path, boolean degrade, Supplier<T> supplier) {
        DeserializationState degradeState = state.get();
        degradeState.path = path;
        degradeState.degrade = degrade;
        try {
            return supplier.get();
        } finally {
            // Clearing in finally keeps warnings from one call out of the next call on the same
            // thread. Path and degrade are not reset, but every call sets them first.
            degradeState.warnings.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T convert(TypeToken<T> type, JsonNode node) {
        // An empty node bound to Optional short-circuits to Optional.empty instead of being
        // deserialized.
        if (node.isEmpty() && type.getRawType().equals(Optional.class)) {
            return Types.cast(Optional.empty());
        }
        JavaType type1 = mapper.getTypeFactory().constructType(type.getType());
        try {
            return mapper.readValue(new TreeTraversingParser(node, mapper), type1);
        } catch (IOException e) {
            // The checked IOException from readValue is rethrown unchecked.
            throw Exceptions.uncheck(e);
        }
    }

    @Override
    public ObjectNode newObjectNode() {
        return userParams;
    }

    @Override
    public ObjectMapper objectMapper() {
        return mapper;
    }

    private static final class DegradingDeserializerModifier extends BeanDeserializerModifier {
        @Override
        public JsonDeserializer<?> modifyDeserializer(DeserializationConfig config, BeanDescription beanDesc, JsonDeserializer<?> deserializer) {
            // Only BeanDeserializer instances are wrapped; every other deserializer is returned as
            // is.
            if (deserializer instanceof BeanDeserializer) {
                return new BeanDeserializer((BeanDeserializerBase) deserializer) {
                    public Throwable handleFailure(Throwable t, Object bean, String fieldName, DeserializationContext ctxt) throws IOException {
                        DeserializationState degradeState = state.get();
                        // In lenient mode, a type mismatch has its location cleared, is logged and
                        // recorded as a warning, and is returned instead of thrown. Any other
                        // failure, and every failure in strict mode, goes to the default
                        // wrap-and-throw.
                        if (degradeState.degrade && t instanceof MismatchedInputException) {
                            ((MismatchedInputException) t).clearLocation();
                            log.warn("Failed to deserialize config field {} of {} ({}): {}", fieldName, degradeState.path, beanDesc.getBeanClass().getName(), t.getMessage());
                            degradeState.warnings.add(new ConfigWarning(fieldName, t.getMessage()));
                            return t;
                        } else {
                            return (Throwable) super.wrapAndThrow(t, bean, fieldName, ctxt);
                        }
                    }

                    @Override
                    public Object wrapAndThrow(Throwable t, Object bean, String fieldName, DeserializationContext ctxt) throws IOException {
                        // Routes each wrap-and-throw call from the base deserializer through
                        // handleFailure, so that the lenient check applies to them.
                        return this.handleFailure(t, bean, fieldName, ctxt);
                    }
                };
            } else {
                return deserializer;
            }
        }
    }
}
