package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Deserializes a JSON list from either of its two wire shapes: a regular array, or an object
 * keyed by list index.
 */
public final class IndexKeyedListDeserializer extends JsonDeserializer
        implements ContextualDeserializer {

    /**
     * Orders keys by their numeric value, then lexicographically among keys of equal value
     * (such as "01" and "1").
     */
    private static final Comparator<String> INDEX_ORDER =
            Comparator.<String>comparingLong(Long::parseLong).thenComparing(Comparator.naturalOrder());

    // null until createContextual(), before which the property's element type is unknown
    @Nullable
    private final JavaType elementType;

    /**
     * No-arg form for annotation use; it must be contextualized before deserializing, or
     * deserializeList throws.
     */
    public IndexKeyedListDeserializer() {
        this(null);
    }

    private IndexKeyedListDeserializer(@Nullable JavaType elementType) {
        this.elementType = elementType;
    }

    @Override
    public JsonDeserializer<?> createContextual(DeserializationContext ctxt, @Nullable BeanProperty property) {
        // Without a bean property, such as at the root value, the type comes from the context
        // instead.
        JavaType contextType = property == null ? ctxt.getContextualType() : property.getType();
        if (contextType == null || contextType.getContentType() == null) {
            throw new IllegalStateException(
                    "IndexKeyedListDeserializer must annotate a list property, but its element type could not be resolved from: " + contextType);
        }
        // Returns a new instance rather than mutating this one, so the shared uncontextualized
        // instance stays reusable.
        return new IndexKeyedListDeserializer(contextType.getContentType());
    }

    public List<?> deserializeList(JsonParser p, DeserializationContext ctxt) throws IOException {
        JavaType elementType = this.elementType;
        if (elementType == null) {
            throw new IllegalStateException("IndexKeyedListDeserializer was used without being contextualized");
        }

        // The whole value is buffered as a tree so its shape can be inspected before any element
        // is bound.
        JsonNode node = ctxt.readTree(p);
        ArrayList<Object> elements = new ArrayList<>();

        if (node.isObject()) {
            // index-keyed form; elementType is the list's content type
            ArrayList<String> keys = new ArrayList<>();
            // Keys are collected first because object field order is not list order; sorting
            // happens after validation.
            node.fieldNames().forEachRemaining(keys::add);
            // reject keys that are not non-negative numbers up-front so the error carries the bad key
            // rather than surfacing later as a NumberFormatException inside the comparator
            for (String key : keys) {
                if (!isNonNegativeIndex(key)) {
                    ctxt.reportInputMismatch(List.class,
                            "Cannot deserialize a list element from field \"%s\"; expected every field name to be a non-negative list index",
                            key);
                }
            }
            // Sorts numerically, so "10" follows "2". Duplicate values such as "1" and "01" both
            // survive, ordered "01" then "1".
            keys.sort(INDEX_ORDER);
            for (String key : keys) {
                elements.add(readElement(node.get(key), key, elementType, ctxt));
            }
        } else if (node.isArray()) {
            // array form
            int i = 0;
            for (JsonNode child : node) {
                // The array position serves only as the index reported when an element is null.
                elements.add(readElement(child, Integer.toString(i++), elementType, ctxt));
            }
        } else if (!node.isNull()) {
            // Any other scalar is rejected; JSON null falls through and yields an empty list.
            ctxt.reportInputMismatch(List.class, "Cannot deserialize a list from %s; expected an array or an object keyed by list index", node.getNodeType());
        }
        // The result is always immutable; List.copyOf also rejects nulls, which readElement has
        // already reported.
        return List.copyOf(elements);
    }

    public List<?> emptyList(DeserializationContext ctxt) {
        return List.of();
    }

    private static Object readElement(JsonNode node, String index, JavaType elementType, DeserializationContext ctxt)
            throws IOException {
        // Binds through the context so the element type's own deserializers and features apply.
        Object element = ctxt.readTreeAsValue(node, elementType);
        if (element == null) {
            // list elements must be non-null
            return ctxt.reportInputMismatch(List.class, "Cannot deserialize a null list element at index %s", index);
        }
        return element;
    }

    private static boolean isNonNegativeIndex(String key) {
        try {
            // Values beyond the long range fail to parse and so count as invalid, as does a
            // leading '-'.
            return Long.parseLong(key) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // explicitly null and empty produce the same result for lists
    @Override
    public Object getNullValue(DeserializationContext ctxt) throws JsonMappingException {
        // A JSON null for the property becomes an empty list, never null.
        return emptyList(ctxt);
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
        return deserializeList(p, ctxt);
    }
}
