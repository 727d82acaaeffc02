/*
 * Reads typed configuration from two prepared JSON trees, one with user-supplied parameters and
 * one without, using a copy of the base mapper whose bean deserializers can tolerate bad fields.
 * load first reads the user tree in degrading mode; if any field failed, the whole value is read
 * again strictly from the tree without user parameters and returned along with the faults.
 * Per-read state travels through a thread-local ReadState: withState sets it before parsing and
 * the tolerant deserializer reads it to decide whether to record a fault or throw.
 */
package com.torronix.enterprise.edgenode;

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
final class ConfigReader implements ConfigProvider {

    static final Logger LOG = LoggerFactory.getLogger(ConfigReader.class);

    private final ObjectMapper mapper;
    private final ObjectNode withUserParams;
    private final ObjectNode withoutUserParams;

    /**
     * Per-thread scratch for one read: the path used in log messages, the faults collected so far,
     * and whether type mismatches degrade instead of failing.
     */
    static final class ReadState {

        String path = "";
        final List<ConfigFault> errors = new ArrayList<>();
        boolean degrade;

        private ReadState() {}

    }

    /**
     * One ReadState per thread, reused for every read; withState clears errors after each read,
     * while path and degrade keep their last values until the next read sets them.
     */
    static final ThreadLocal<ReadState> STATE = ThreadLocal.withInitial(ReadState::new);

    ConfigReader(ObjectMapper baseMapper, ObjectNode withUserParams, ObjectNode withoutUserParams) {
        // Copies the base mapper so that registering the tolerant module leaves the caller's
        // mapper unchanged.
        var degrading = baseMapper.copy()
            .registerModule(new SimpleModule("config module").setDeserializerModifier(new TolerantDeserializerModifier()));
        this.mapper = degrading;
        this.withUserParams = withUserParams;
        this.withoutUserParams = withoutUserParams;
    }

    @Override
    public <T> ConfigValue<T> load(String path, TypeToken<T> type, boolean ignoreUserOverrides) {
        // With user overrides ignored the read is strict, so a bad default fails the load instead
        // of producing faults, and the returned fault list is empty.
        if (ignoreUserOverrides) {
            JsonNode node = resolveNode(path, withoutUserParams);
            return new ConfigValue<>(readStrict(path, type, node), List.of());
        }

        JsonNode withUserConfigNode = resolveNode(path, withUserParams);
        ConfigValue<T> read = readDegradable(path, type, withUserConfigNode);

        // On any fault the whole value is read from the defaults, so the result never mixes user
        // and default fields.
        if (read.faults.isEmpty()) {
            return read;
        } else {
            // at least one field failed to deserialize with user overrides, fall back to the default values for the whole bean/path
            JsonNode withoutUserConfigNode = resolveNode(path, withoutUserParams);
            // If this strict read of the defaults fails, the error propagates rather than
            // degrading.
            T withoutUserConfig = readStrict(path, type, withoutUserConfigNode);
            return new ConfigValue<>(withoutUserConfig, read.faults);
        }
    }

    private JsonNode resolveNode(String path, ObjectNode node) {
        // The root is handled separately because at("/") is a JSON Pointer to a property with an
        // empty name, not to the root; other paths such as /server/port resolve with at.
        JsonNode result = path.equals("/")
            ? node
            : node.at(path);
        // A missing or null node becomes an empty object, so absent config reads the same as an
        // empty section.
        if (result.isMissingNode() || result.isNull()) {
            return mapper.createObjectNode();
        } else {
            return result;
        }
    }

    private <T> ConfigValue<T> readDegradable(String path, TypeToken<T> type, JsonNode node) {
        return withState(path, true, () -> {
            T value = convert(type, node);
            ConfigReader.ReadState state = ConfigReader.STATE.get();
            // The faults are copied here, inside the supplier, because withState's finally clears
            // the shared list before it returns.
            return new ConfigValue<>(value, List.copyOf(state.errors));
        });
    }

    private <T> T readStrict(String path, TypeToken<T> type, JsonNode node) {
        return withState(path, false, () -> convert(type, node));
    }

    private <T> T withState(String path, boolean degrade, Supplier<T> parse) {
        ConfigReader.ReadState state = ConfigReader.STATE.get();
        // Path and degrade must be set before parsing, since the tolerant deserializer reads them
        // on the same thread during readValue.
        state.path = path;
        state.degrade = degrade;
        try {
            return parse.get();
        } finally {
            // Clearing in finally, even when parsing throws, keeps faults of one read from leaking
            // into the next on this thread.
            state.errors.clear();
        }
    }

    private <T> T convert(TypeToken<T> type, JsonNode node) {
        // resolveNode turns a missing path into an empty object, so an absent Optional config
        // becomes Optional.empty() without going through Jackson.
        if (node.isEmpty() && type.getRawType().equals(Optional.class)) {
            return Types.cast(Optional.empty());
        }

        JavaType javaType = mapper.getTypeFactory().constructType(type.getType());
        try {
            // Reads straight from the tree with the full generic type, so parameterized types such
            // as List<String> keep their element type.
            return mapper.readValue(new TreeTraversingParser(node, mapper), javaType);
        } catch (IOException e) {
            // An IOException, including a strict-mode MismatchedInputException, is rethrown
            // unchecked.
            throw Exceptions.uncheck(e);
        }
    }

    @Override
    public ObjectNode getRootNode() {
        return withUserParams;
    }

    @Override
    public ObjectMapper getMapper() {
        // Returns the copy with the tolerant module registered, not the base mapper.
        return mapper;
    }

    /**
     * Modifies bean deserialization so that, while degrading, individual unparsable bean properties do not
     * fail parsing the whole bean.
     */
    static final class TolerantDeserializerModifier extends BeanDeserializerModifier {
        @Override
        public JsonDeserializer<?> modifyDeserializer(DeserializationConfig config, BeanDescription description, JsonDeserializer<?> deserializer) {
            // Only BeanDeserializer instances are wrapped; other deserializers are returned
            // unchanged and report failures the normal way.
            if (deserializer instanceof BeanDeserializer) {
                // The subclass copies the original through the BeanDeserializerBase constructor
                // and changes only how property failures are handled.
                return new BeanDeserializer((BeanDeserializerBase) deserializer) {

                    public Throwable degradeOrWrap(Throwable t, Object bean, String fieldName, DeserializationContext ctxt) throws IOException {
                        ConfigReader.ReadState state = ConfigReader.STATE.get();
                        // Only type mismatches during a degrading read are recorded; any other
                        // failure, or any failure in a strict read, goes to the superclass
                        // wrapAndThrow.
                        if (state.degrade && t instanceof MismatchedInputException) {
                            // strip the location information from the exception
                            ((MismatchedInputException) t).clearLocation();
                            LOG.warn("Failed to deserialize config field {} of {} ({}): {}", fieldName, state.path, description.getBeanClass().getName(), t.getMessage());
                            ConfigFault fault = new ConfigFault(fieldName, t.getMessage());
                            state.errors.add(fault);
                            // The exception is returned rather than thrown, and the recorded fault
                            // later makes load fall back to the defaults.
                            return t;
                        } else {
                            return (Throwable) super.wrapAndThrow(t, bean, fieldName, ctxt);
                        }
                    }

                    @Override
                    public Object wrapAndThrow(Throwable t, Object bean, String fieldName, DeserializationContext ctxt) throws IOException {
                        return degradeOrWrap(t, bean, fieldName, ctxt);
                    }

                };
            }

            return deserializer;
        }

    }

}
