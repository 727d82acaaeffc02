package com.torronix.scan.agent.serialization.json;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

/**
 * Serializes objects to JSON. It accepts:
 * <ul>
 * <li>terminal values: {@link String}, {@link Enum} (written by name), {@link Long}, {@link Integer}, {@link Boolean}
 * <li>lists: {@link List} or any other {@link Collection}, written as arrays
 * <li>maps: written as objects, using the {@code toString()} of each key as field name
 * <li>{@code byte[]}, written as binary
 * <li>other objects:
 *     <ul>
 *         <li>all non-synthetic, non-static public fields are included, in order of their names
 *         <li>null values and {@code false} values of primitive fields are omitted
 *         <li>the {@link JsonTypeInfo} annotation is looked up on the class, then on its implemented interfaces
 *         (at most one of them may declare it), then on the superclass hierarchy
 *         <li>the 'use' field of {@link JsonTypeInfo} must be {@link JsonTypeInfo.Id#NAME}
 *         <li>if the annotation is found, its 'property' is written with the simple class name as value
 *     </ul>
 * </ul>
 * The field layout of each class is cached per serializer instance.
 */
public final class ObjectSerializer {

    /**
     * Fields are sorted by name so the output order does not depend on the order getFields returns
     * them in.
     */
    private static final Comparator<Field> fieldNameComparator = Comparator.comparing(Field::getName);

    private final boolean omitNulls;
    private final boolean omitFalsePrimitives;

    public ObjectSerializer() {
        this.omitNulls = true;
        this.omitFalsePrimitives = true;
    }

    private static final class ClassInfo {

        private final String typeProperty;
        private final Field[] fields;

        private ClassInfo(String typeProperty, Field[] fields) {
            this.typeProperty = typeProperty;
            this.fields = fields;
        }

    }

    /**
     * The cache only ever holds classes that reached the reflective branch of write. Keys are
     * compared by identity, and the map is mutated during writes without any locking.
     */
    private final Map<Class<?>, ClassInfo> classInfoCache = new IdentityHashMap<>();

    public void write(final Object o, final JsonGenerator json) throws IOException {
        if (o == null) {
            json.writeNull();
            return;
        }

        // Checking the cache first skips the instanceof chain for objects already seen. Built-in
        // types are never cached, so they always fall through to the chain.
        ClassInfo classInfo = classInfoCache.get(o.getClass());
        if (classInfo != null) {
            writeObject(o, classInfo, json);
            return;
        }
        if (o instanceof String) {
            json.writeString((String) o);
        } else if (o instanceof Enum) {
            json.writeString(((Enum) o).name());
        } else if (o instanceof Long) {
            json.writeNumber((Long) o);
        } else if (o instanceof Integer) {
            json.writeNumber((Integer) o);
        } else if (o instanceof Boolean) {
            json.writeBoolean((Boolean) o);
        } else if (o instanceof List && o instanceof RandomAccess) {
            writeList((List<?>) o, json);
        } else if (o instanceof Collection) {
            writeCollection((Collection<?>) o, json);
        } else if (o instanceof Map) {
            writeMap((Map<?, ?>) o, json);
        } else if (o instanceof byte[]) {
            json.writeBinary((byte[]) o);
        } else {
            // Any type not matched above, including Short, Double or arrays other than byte[], is
            // written as a bean of its public fields.
            classInfo = buildClassInfo(o);
            classInfoCache.put(o.getClass(), classInfo);
            writeObject(o, classInfo, json);
        }
    }

    private static ClassInfo buildClassInfo(Object o) {
        String typeProperty = null;
        JsonTypeInfo typeInfoAnnot = findTypeInfo(o.getClass());
        if (typeInfoAnnot != null) {
            JsonTypeInfo.Id use = typeInfoAnnot.use();
            // Only NAME is supported, because the written value is always the simple class name.
            if (!use.equals(JsonTypeInfo.Id.NAME)) {
                throw new IllegalStateException("JsonTypeInfo id strategy must be NAME, found: " + use);
            }
            typeProperty = typeInfoAnnot.property();
        }

        // getFields returns only public fields, inherited ones included, and static fields among
        // them.
        Field[] fieldsArray = o.getClass().getFields();
        List<Field> fields = new ArrayList<>(fieldsArray.length);
        for (Field f : fieldsArray) {
            if (!f.isSynthetic() && !Modifier.isStatic(f.getModifiers())) {
                fields.add(f);
            }
        }
        Collections.sort(fields, fieldNameComparator);

        return new ClassInfo(typeProperty, fields.toArray(new Field[0]));
    }

    /**
     * Checks the class itself, then its directly implemented interfaces, then recurses into the
     * superclass. Two annotated interfaces on the same class are an error.
     */
    private static JsonTypeInfo findTypeInfo(Class<?> clazz) {
        JsonTypeInfo typeInfoAnnot = clazz.getAnnotation(JsonTypeInfo.class);

        if (typeInfoAnnot == null) {
            for (Class<?> anInterface : clazz.getInterfaces()) {
                if (anInterface.isAnnotationPresent(JsonTypeInfo.class)) {
                    if (typeInfoAnnot != null) {
                        throw new IllegalStateException("JsonTypeInfo is declared in more than one implemented interface for class " + clazz.getSimpleName());
                    }
                    typeInfoAnnot = anInterface.getAnnotation(JsonTypeInfo.class);
                }
            }
        }

        if (typeInfoAnnot == null) {
            Class<?> superclass = clazz.getSuperclass();
            // Lookup stops at Object, which returns null, so no type property is written.
            if (superclass.equals(Object.class)) {
                return null;
            } else {
                return findTypeInfo(superclass);
            }
        } else {
            return typeInfoAnnot;
        }
    }

    private void writeObject(Object o, ClassInfo classInfo, JsonGenerator json) throws IOException {
        json.writeStartObject();
        if (classInfo.typeProperty != null) {
            // The type property is written first, before the sorted fields.
            json.writeStringField(classInfo.typeProperty, o.getClass().getSimpleName());
        }
        for (Field f : classInfo.fields) {
            try {
                Object value = f.get(o);
                // With both flags on, a field is skipped when its value is null, or when it is a
                // primitive boolean set to false. A Boolean.FALSE in a wrapper field is still
                // written.
                if ((!omitNulls || value != null) &&
                    (!omitFalsePrimitives || !isFalsePrimitive(f, value))) {

                    json.writeFieldName(f.getName());
                    write(value, json);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        json.writeEndObject();
    }

    private static boolean isFalsePrimitive(Field field, Object value) throws IllegalAccessException {
        return field.getType().isPrimitive() && Boolean.FALSE.equals(value);
    }


    private void writeCollection(Collection<?> list, JsonGenerator json) throws IOException {
        json.writeStartArray();
        for (Object o : list) {
            write(o, json);
        }
        json.writeEndArray();
    }

    private void writeList(List<?> list, JsonGenerator json) throws IOException {
        json.writeStartArray();
        for (int i = 0, size = list.size(); i < size; ++i) {
            write(list.get(i), json);
        }
        json.writeEndArray();
    }

    private void writeMap(Map<?, ?> map, JsonGenerator json) throws IOException {
        json.writeStartObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object key = entry.getKey();
            // Keys are written via toString, so two distinct keys with the same text produce
            // duplicate field names.
            json.writeFieldName(key.toString());
            write(entry.getValue(), json);
        }
        json.writeEndObject();
    }

}
