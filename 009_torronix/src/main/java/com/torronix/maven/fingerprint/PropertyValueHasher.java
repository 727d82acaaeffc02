/*
 * Turns one mojo property value into a HashableValue, chosen by its runtime type. Scalars and
 * enums map to fixed entries. Arrays, collections and maps are converted element by element
 * through recursion. CommandLine values go to the PropertyValueFingerprinter built from the goal
 * descriptor. Nothing is hashed until appendToHasher runs. Any unsupported type then marks the
 * hasher invalid instead of contributing bytes.
 */
package com.torronix.maven.fingerprint;

import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.nullability.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.snapshotting.core.hash.Hasher;
import org.snapshotting.core.hash.HashableValue;

class PropertyValueHasher {

    private final PropertyValueFingerprinter propertyValues;

    /**
     * The wrapped fingerprinter is used only for CommandLine values.
     */
    PropertyValueHasher(MojoGoalDescriptor properties) {
        this.propertyValues = new PropertyValueFingerprinter(properties);
    }

    /**
     * Each boxed type keeps its own put method, so Integer 1 hashes as an int and Long 1 as a
     * long. Short and Character are widened to int, so Short 65 and Character 'A' both become
     * IntEntry(65) and hash alike.
     */
    public HashableValue fingerprintValue(String propertyName, @Nullable Object value) {
        if (value == null) {
            return NullEntry.NULL_INSTANCE;
        } else if (value instanceof String) {
            return new StringEntry((String) value);
        } else if (value instanceof Boolean) {
            return BooleanEntry.of(value);
        } else if (value instanceof Long) {
            return new LongEntry((Long) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Character) {
            // Character is not a Number, so its char value is used
            return new IntEntry(value instanceof Character ? (Character) value : ((Number) value).intValue());
        } else if (value instanceof Byte) {
            return new ByteEntry((Byte) value);
        } else if (value instanceof Double || value instanceof Float) {
            // Float is widened to double, so 0.5f and 0.5d hash identically.
            return new DoubleEntry(((Number) value).doubleValue());
        } else if (value instanceof Enum) {
            return new EnumEntry((Enum<?>) value);
        } else if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            ImmutableList.Builder<HashableValue> builder = ImmutableList.builder();
            for (int i = 0; i < length; i++) {
                builder.add(fingerprintValue(propertyName, Array.get(value, i)));
            }
            return CollectionEntry.of(builder.build());
        } else if (value instanceof Collection) {
            ImmutableList.Builder<HashableValue> builder = ImmutableList.builder();
            // Elements are hashed in the collection's iteration order, so that order decides the
            // resulting hash.
            for (Object individualValue : (Collection)value) {
                builder.add(fingerprintValue(propertyName, individualValue));
            }
            return CollectionEntry.of(builder.build());
        } else if (value instanceof Map) {
            ImmutableMap.Builder<HashableValue, HashableValue> builder = ImmutableMap.builder();
            // Keys and values are converted recursively, and pairs keep the map's iteration order.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                builder.put(fingerprintValue(propertyName, entry.getKey()), fingerprintValue(propertyName, entry.getValue()));
            }
            return MapEntry.of(builder.build());
        } else if (value instanceof CommandLine) {
           return propertyValues.fingerprintCommandLine((CommandLine) value);
        } else {
            return new UnsupportedEntry(propertyName, value);
        }
    }

    private static class StringEntry implements HashableValue {
        private final String value;

        public StringEntry(String value) {
            this.value = value;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putString(value);
        }
    }

    /**
     * A single shared instance is enough, since every null hashes the same way.
     */
    private static class NullEntry implements HashableValue {
        public static final NullEntry NULL_INSTANCE = new NullEntry();

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putNull();
        }
    }

    private static class BooleanEntry implements HashableValue {
        private static final BooleanEntry TRUE_INSTANCE = new BooleanEntry(true);
        private static final BooleanEntry FALSE_INSTANCE = new BooleanEntry(false);
        private final boolean flag;

        /**
         * Any value other than Boolean.TRUE yields the false instance; the caller passes only
         * Boolean values here.
         */
        public static BooleanEntry of(Object value) {
            if (Boolean.TRUE.equals(value)) {
                return TRUE_INSTANCE;
            }
            return FALSE_INSTANCE;
        }

        private BooleanEntry(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putBoolean(flag);
        }
    }

    private static class LongEntry implements HashableValue {
        private final long value;

        public LongEntry(long value) {
            this.value = value;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putLong(value);
        }
    }

    private static class IntEntry implements HashableValue {
        private final int value;

        public IntEntry(int value) {
            this.value = value;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putInt(value);
        }
    }

    private static class ByteEntry implements HashableValue {
        private final byte value;

        public ByteEntry(byte value) {
            this.value = value;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putByte(value);
        }
    }

    private static class DoubleEntry implements HashableValue {
        private final double value;

        public DoubleEntry(double value) {
            this.value = value;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putDouble(value);
        }
    }

    /**
     * Hashes the enum type and ordinal, not the constant's name. Reordering constants changes the
     * hash, while renaming one in place does not. getDeclaringClass makes constants with their own
     * bodies hash under their enum type.
     */
    private static class EnumEntry implements HashableValue {
        private final Enum<?> value;

        public EnumEntry(Enum<?> value) {
            this.value = value;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putString(value.getDeclaringClass().getName());
            hasher.putInt(value.ordinal());
        }
    }

    private static class MapEntry implements HashableValue {
        /**
         * Every empty map shares this instance, and all empty maps hash the same way.
         */
        private static final MapEntry EMPTY = new MapEntry(ImmutableMap.of());
        private final Map<HashableValue, HashableValue> entries;

        public static MapEntry of(Map<HashableValue, HashableValue> values) {
            if (values.isEmpty()) {
                return EMPTY;
            }
            return new MapEntry(values);
        }

        private MapEntry(Map<HashableValue, HashableValue> entries) {
            this.entries = entries;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            // The size prefix keeps nested structures distinct. For example, [["a","b"]] appends
            // 1,2,"a","b", while [["a"],["b"]] appends 2,1,"a",1,"b".
            hasher.putInt(entries.size());
            for (Map.Entry<HashableValue, HashableValue> entry : entries.entrySet()) {
                entry.getKey().appendToHasher(hasher);
                entry.getValue().appendToHasher(hasher);
            }
        }
    }

    private static class CollectionEntry implements HashableValue {
        /**
         * Every empty array or collection shares this instance and hashes as a size of 0.
         */
        private static final HashableValue EMPTY = new CollectionEntry(ImmutableList.of());
        private final Collection<HashableValue> values;

        public static HashableValue of(Collection<HashableValue> values) {
            if (values.isEmpty()) {
                return EMPTY;
            }
            return new CollectionEntry(values);
        }

        private CollectionEntry(Collection<HashableValue> values) {
            this.values = values;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            hasher.putInt(values.size());
            for (HashableValue value : values) {
                value.appendToHasher(hasher);
            }
        }
    }

    private static class UnsupportedEntry implements HashableValue {
        private final String propertyName;
        private final Object value;

        public UnsupportedEntry(String propertyName, Object value) {
            this.propertyName = propertyName;
            this.value = value;
        }

        @Override
        public void appendToHasher(Hasher hasher) {
            // Only the property name and the value's simple class name go into the message; the
            // value itself contributes nothing to the hash.
            hasher.markInvalid(String.format("property '%s' contains unsupported type: %s", propertyName, value.getClass().getSimpleName()));
        }
    }
}
