/*
 * Turns mojo parameter and property values into HashValue objects that write themselves into a
 * HashBuilder. toHashable picks a representation by runtime type: scalars map to one typed put,
 * and arrays, collections and maps recurse element by element behind a size prefix. The two listed
 * XML configuration classes hash through toString, and any other type becomes a value that marks
 * the builder invalid when appended. toHashableProperty sends HashLine values to a
 * BuildInputHasher built from the same HashProperties and every other value to toHashable.
 */
package com.torronix.maven.cache.extension.hashing;

import com.torronix.annotations.Nullable;
import com.torronix.maven.cache.extension.fingerprint.HashBuilder;
import com.torronix.maven.cache.extension.fingerprint.HashLine;
import com.torronix.maven.cache.extension.fingerprint.HashProperties;
import com.torronix.maven.cache.extension.fingerprint.HashValue;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

class HashableValues {

    /**
     * Compared by exact class name, so neither class has to be loadable here and subclasses of
     * them do not match.
     */
    private static final Set<String> xmlConfigurationClassNames = ImmutableSet.of(
        "org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration",
        "org.apache.maven.internal.xml.XmlPlexusConfiguration"
    );

    /**
     * Built once per HashableValues, so its root and input path sets are reused for every HashLine
     * property converted through this instance.
     */
    private final BuildInputHasher pathHasher;

    HashableValues(HashProperties hashProperties) {
        pathHasher = new BuildInputHasher(hashProperties);
    }

    /**
     * Branch order matters: null is tested first and the first matching type wins. propertyName is
     * only carried along for the unsupported-type message, and nested elements reuse the top-level
     * name.
     */
    static HashValue toHashable(String propertyName, @Nullable Object parameterValue) {
        if (parameterValue == null) {
            return NullValue.INSTANCE;
        } else if (parameterValue instanceof String) {
            return new StringValue((String) parameterValue);
        } else if (parameterValue instanceof Boolean) {
            return BooleanValue.of(parameterValue);
        } else if (parameterValue instanceof Long) {
            return new LongValue((Long) parameterValue);
        } else if (parameterValue instanceof Integer || parameterValue instanceof Short || parameterValue instanceof Character) {
            // Short, Integer and Character all hash through putInt, so Short 65, Integer 65 and
            // 'A' produce the same input; Float and Double likewise share putDouble.
            int intValue = parameterValue instanceof Character ? (Character) parameterValue : ((Number) parameterValue).intValue();
            return new IntValue(intValue);
        } else if (parameterValue instanceof Byte) {
            return new ByteValue((Byte) parameterValue);
        } else if (parameterValue instanceof Double || parameterValue instanceof Float) {
            return new DoubleValue(((Number) parameterValue).doubleValue());
        } else if (parameterValue instanceof Enum) {
            return new EnumValue((Enum<?>) parameterValue);
        } else if (parameterValue.getClass().isArray()) {
            // Reflection covers primitive arrays too, boxing each element so it goes through the
            // scalar branches above.
            int length = Array.getLength(parameterValue);
            ImmutableList.Builder<HashValue> builder = ImmutableList.builder();
            for (int i = 0; i < length; i++) {
                builder.add(toHashable(propertyName, Array.get(parameterValue, i)));
            }
            // ListValue.of returns the shared EMPTY for zero items, so an empty array and an empty
            // collection hash alike.
            return ListValue.of(builder.build());
        } else if (parameterValue instanceof Collection) {
            Collection<?> valueCollection = (Collection<?>) parameterValue;
            ImmutableList.Builder<HashValue> builder = ImmutableList.builder();
            for (Object itemValue : valueCollection) {
                builder.add(toHashable(propertyName, itemValue));
            }
            return ListValue.of(builder.build());
        } else if (parameterValue instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) parameterValue;
            // Entries follow the source map's iteration order, so equal content iterated in a
            // different order yields a different hash.
            ImmutableMap.Builder<HashValue, HashValue> builder = ImmutableMap.builder();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                builder.put(
                    toHashable(propertyName, entry.getKey()),
                    toHashable(propertyName, entry.getValue())
                );
            }
            return MapValue.of(builder.build());
        } else if (xmlConfigurationClassNames.contains(parameterValue.getClass().getName())) {
            return new StringValue(parameterValue.toString());
        } else {
            // Nothing fails here; the builder is only marked invalid once this value is appended.
            return new UnsupportedValue(propertyName, parameterValue);
        }
    }

    HashValue toHashableProperty(String propertyName, @Nullable Object propertyValue) {
        if (propertyValue instanceof HashLine) {
            // A substring test, so any property name containing this text uses the name/value pair
            // form.
            if (propertyName.contains("systemPropertyVariables")) {
                return pathHasher.hashPathsWithProperties((HashLine) propertyValue);
            } else {
                return pathHasher.hashPaths((HashLine) propertyValue);
            }
        } else {
            return toHashable(propertyName, propertyValue);
        }
    }

    private static class StringValue implements HashValue {
        private final String value;

        private StringValue(String value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            hashBuilder.putString(value);
        }
    }

    private static class NullValue implements HashValue {
        /**
         * Shared singleton; the class holds no state.
         */
        public static final NullValue INSTANCE = new NullValue();

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            hashBuilder.putNull();
        }
    }

    private static class BooleanValue implements HashValue {
        private static final BooleanValue TRUE = new BooleanValue(true);
        private static final BooleanValue FALSE = new BooleanValue(false);

        private final boolean value;

        /**
         * Only Boolean values reach this from toHashable; any argument other than Boolean.TRUE
         * yields FALSE.
         */
        public static BooleanValue of(Object value) {
            if (Boolean.TRUE.equals(value)) {
                return TRUE;
            } else {
                return FALSE;
            }
        }

        private BooleanValue(boolean value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            hashBuilder.putBoolean(value);
        }
    }

    private static class LongValue implements HashValue {
        private final long value;

        private LongValue(long value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            hashBuilder.putLong(value);
        }
    }

    private static class IntValue implements HashValue {
        private final int value;

        private IntValue(int value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            hashBuilder.putInt(value);
        }
    }

    private static class ByteValue implements HashValue {
        private final byte value;

        private ByteValue(byte value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            hashBuilder.putByte(value);
        }
    }

    private static class DoubleValue implements HashValue {
        private final double value;

        private DoubleValue(double value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            hashBuilder.putDouble(value);
        }
    }

    private static class EnumValue implements HashValue {
        private final Enum<?> value;

        private EnumValue(Enum<?> value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            // Class name plus ordinal: renaming a constant keeps the hash, but reordering the
            // constants changes it.
            hashBuilder.putString(value.getDeclaringClass().getName());
            hashBuilder.putInt(value.ordinal());
        }
    }

    private static class MapValue implements HashValue {
        /**
         * Shared instance for empty maps; it appends only the size 0.
         */
        private static final MapValue EMPTY = new MapValue(ImmutableMap.of());

        private final Map<HashValue, HashValue> entries;

        public static MapValue of(Map<HashValue, HashValue> map) {
            if (map.isEmpty()) {
                return EMPTY;
            } else {
                return new MapValue(map);
            }
        }

        private MapValue(Map<HashValue, HashValue> map) {
            this.entries = map;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            // The size prefix keeps nesting apart: [[a], b] appends 2, 1, a, b while [[a, b]]
            // appends 1, 2, a, b.
            hashBuilder.putInt(entries.size());
            for (Map.Entry<HashValue, HashValue> entry : entries.entrySet()) {
                entry.getKey().appendToHashBuilder(hashBuilder);
                entry.getValue().appendToHashBuilder(hashBuilder);
            }
        }
    }

    private static class ListValue implements HashValue {
        private static final HashValue EMPTY = new ListValue(ImmutableList.of());

        private final Collection<HashValue> items;

        public static HashValue of(Collection<HashValue> items) {
            if (items.isEmpty()) {
                return EMPTY;
            } else {
                return new ListValue(items);
            }
        }

        private ListValue(Collection<HashValue> items) {
            this.items = items;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            hashBuilder.putInt(items.size());
            for (HashValue value : items) {
                value.appendToHashBuilder(hashBuilder);
            }
        }
    }

    private static class UnsupportedValue implements HashValue {
        private final String propertyName;
        private final Object value;

        private UnsupportedValue(String propertyName, Object value) {
            this.propertyName = propertyName;
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(HashBuilder hashBuilder) {
            // The message names the property and the simple class name of the rejected value.
            hashBuilder.markInvalid(String.format("property '%s' contains unsupported type: %s", propertyName, value.getClass().getSimpleName()));
        }
    }

}
