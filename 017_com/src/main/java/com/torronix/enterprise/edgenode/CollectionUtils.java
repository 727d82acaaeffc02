/*
 * Static helpers that map, filter, sort, count and index collections, arrays and enums into mostly
 * immutable Guava results, plus null-tolerant emptiness checks. The methods stand alone: a few
 * delegate to one another (transformIterable and transformCollection down to transformIndexed,
 * first and firstOptional through hasElements), and none keeps state. Most null inputs are turned
 * into empty results, but the Guava immutable types throw on null elements, null mapped values and
 * duplicate map keys. The few plain java.util results (transformSorted, mergeMaps, sortedCopy,
 * enumMapWithDefaults, the nullToEmpty methods) follow looser rules, noted on each.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class CollectionUtils {

    /**
     * Guava's Lists.transform returns a lazy view: the function runs on every element access, and
     * later changes to src show through in the result.
     */
    public static <I, O> List<O> transformList(List<I> src, Function<? super I, O> function) {
        return Lists.transform(src, function);
    }

    /**
     * Counts equal elements by equals; for example ["a","b","a"] becomes {a=2, b=1}, and a null
     * src gives an empty map.
     */
    public static <T> Map<T, Integer> countOccurrences(@Nullable Iterable<T> src) {
        if (src == null) {
            return ImmutableMap.of();
        }
        Map<T, Integer> counts = new HashMap<>();
        for (T e : src) {
            // merge stores 1 for a new key and otherwise adds 1 to the stored count through
            // Integer::sum.
            counts.merge(e, 1, Integer::sum);
        }
        // The HashMap accepts a null element as a key, but ImmutableMap.copyOf throws on it, so
        // src must not contain null.
        return ImmutableMap.copyOf(counts);
    }

    public static <I> int countMatching(Iterable<I> src, Predicate<? super I> predicate) {
        int c = 0;
        for (I i : src) {
            if (predicate.test(i)) {
                c++;
            }
        }
        return c;
    }

    /**
     * A null or empty array gives an empty list; the builder is presized to the array length, and
     * a function returning null makes builder.add throw.
     */
    public static <I, O> ImmutableList<O> transformArray(@Nullable I[] src, Function<? super I, O> function) {
        if (src == null || src.length == 0) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<O> builder = ImmutableList.builderWithExpectedSize(src.length);
        for (I i : src) {
            O o = function.apply(i);
            builder.add(o);
        }
        return builder.build();
    }

    public static <I, O> ImmutableList<O> transformIterable(Iterable<I> src, Function<? super I, O> function) {
        // Collections are routed to transformCollection so that its builder can be presized from
        // size(); other iterables are mapped lazily by FluentIterable and copied by toList.
        if (src instanceof Collection) {
            return transformCollection((Collection<I>) src, function);
        }
        return FluentIterable.from(src).transform(function).toList();
    }

    /**
     * Maps every element first and then sorts the mapped values, so the comparator orders outputs
     * rather than inputs; unlike the Guava-backed methods, this one tolerates null outputs if the
     * comparator does.
     */
    public static <I, O> List<O> transformSorted(Iterable<I> src, Function<? super I, O> function, Comparator<? super O> comparator) {
        List<O> result = src instanceof Collection
                ? new ArrayList<>(((Collection<I>) src).size()) : new ArrayList<>();
        src.forEach(i -> result.add(function.apply(i)));
        result.sort(comparator);
        // The result is a read-only view over a list that nothing else references.
        return Collections.unmodifiableList(result);
    }

    public static <I, O> ImmutableList<O> transformCollection(@Nullable Collection<I> src, Function<? super I, O> function) {
        // Delegates to transformIndexed with a function that ignores the index, so it inherits the
        // empty result for null or empty input.
        return transformIndexed(src, (i, idx) -> function.apply(i));
    }

    /**
     * Indices count from 0 in src's iteration order; for example ["x","y"] with (s, i) -> s + i
     * gives ["x0","y1"].
     */
    public static <I, O> ImmutableList<O> transformIndexed(@Nullable Collection<I> src, BiFunction<? super I, Integer, O> function) {
        if (src == null || src.isEmpty()) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<O> builder = ImmutableList.builderWithExpectedSize(src.size());
        int i = 0;
        for (I in : src) {
            O out = function.apply(in, i);
            builder.add(out);
            i++;
        }
        return builder.build();
    }

    /**
     * Same index numbering as transformIndexed; null or empty input performs no calls.
     */
    public static <T> void forEachIndexed(@Nullable Collection<T> src, BiConsumer<? super T, Integer> action) {
        if (src == null || src.isEmpty()) {
            return;
        }
        int i = 0;
        for (T in : src) {
            action.accept(in, i);
            i++;
        }
    }

    /**
     * Each element yields one entry whose key and value are added in order; a repeated key makes
     * build() throw IllegalArgumentException, and a null src gives an empty map.
     */
    public static <I, K, V> ImmutableMap<K, V> toImmutableMap(@Nullable Collection<I> src, Function<? super I, Map.Entry<K, V>> function) {
        if (src == null) {
            return ImmutableMap.of();
        }
        ImmutableMap.Builder<K, V> builder = ImmutableMap.builderWithExpectedSize(src.size());
        for (I in : src) {
            Map.Entry<K, V> e = function.apply(in);
            builder.put(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    public static <I, K, V> ImmutableMap<K, V> toImmutableMapFromFunctions(@Nullable Collection<I> src, Function<? super I, K> keyMapper, Function<? super I, V> valueMapper) {
        if (src == null) {
            return ImmutableMap.of();
        }
        ImmutableMap.Builder<K, V> builder = ImmutableMap.builderWithExpectedSize(src.size());
        for (I i : src) {
            // Java evaluates arguments left to right, so keyMapper runs before valueMapper for
            // each element; duplicate keys make build() throw, as in toImmutableMap.
            builder.put(keyMapper.apply(i), valueMapper.apply(i));
        }
        return builder.build();
    }

    public static <I, O> ImmutableSet<O> transformArrayToSet(I[] src, Function<? super I, O> function) {
        // Mapped values are de-duplicated into an ImmutableSet, which keeps the first occurrence's
        // encounter order.
        return FluentIterable.from(src).transform(function).toSet();
    }


    public static <I, O> ImmutableSet<O> transformToSet(Iterable<I> src, Function<? super I, O> function) {
        return FluentIterable.from(src).transform(function).toSet();
    }

    public static <I> ImmutableList<I> filterList(Iterable<I> src, Predicate<? super I> predicate) {
        // The method reference adapts the java.util.function.Predicate to the Guava Predicate that
        // FluentIterable.filter expects; the same adaptation recurs below.
        return FluentIterable.from(src).filter(predicate::test).toList();
    }

    public static <I, O> ImmutableList<O> filterAndTransform(
            Iterable<? extends I> src,
            Predicate<? super I> function,
            Function<? super I, O> transform) {
        return FluentIterable.from(src).filter(function::test).transform(transform).toList();
    }

    public static <I, O> ImmutableSet<O> filterAndTransformToSet(
            Iterable<? extends I> src,
            Predicate<? super I> function,
            Function<? super I, O> transform) {
        return FluentIterable.from(src).filter(function::test).transform(transform).toSet();
    }

    public static <I> ImmutableList<I> filterSorted(Iterable<I> src, Comparator<? super I> comparator, Predicate<? super I> function) {
        // Filtering happens before sorting, so the comparator only sees kept elements.
        return FluentIterable.from(src).filter(function::test).toSortedList(comparator);
    }

    public static <I> ImmutableList<I> filterArray(I[] src, Predicate<? super I> function) {
        return FluentIterable.from(src).filter(function::test).toList();
    }

    public static <I> ImmutableSet<I> filterArrayToSet(I[] src, Predicate<? super I> function) {
        return FluentIterable.from(src).filter(function::test).toSet();
    }

    /**
     * Sorts by natural order into a new list; ImmutableList's collector throws on null elements.
     */
    public static <T extends Comparable<T>> ImmutableList<T> sortedList(Collection<T> source) {
        return source.stream()
                .sorted()
                .collect(ImmutableList.toImmutableList());
    }

    public static <T> ImmutableList<T> sortedListBy(Collection<T> source, Comparator<T> comparator) {
        return source.stream()
                .sorted(comparator)
                .collect(ImmutableList.toImmutableList());
    }

    /**
     * Sorting is applied to the inputs before mapping, the reverse of transformSorted and
     * filterTransformSorted.
     */
    public static <I, O> ImmutableList<O> sortAndTransform(Collection<I> src, Comparator<I> comparator, Function<? super I, O> function) {
        return src.stream()
                .sorted(comparator)
                .map(function)
                .collect(ImmutableList.toImmutableList());
    }

    public static <I, O> ImmutableList<O> filterTransformSorted(
            Iterable<? extends I> src,
            Predicate<? super I> function,
            Function<? super I, O> transform,
            Comparator<O> comparator) {
        return FluentIterable.from(src)
                .filter(function::test)
                .transform(transform)
                .toSortedList(comparator);
    }

    /**
     * The consumer fills a fresh builder and build() runs once after it returns; a repeated key
     * then throws IllegalArgumentException.
     */
    public static <K, V> ImmutableMap<K, V> buildImmutableMap(Consumer<? super ImmutableMap.Builder<K, V>> consumer) {
        ImmutableMap.Builder<K, V> builder = ImmutableMap.builder();
        consumer.accept(builder);
        return builder.build();
    }

    /**
     * A list multimap keeps duplicate key-value pairs in insertion order.
     */
    public static <K, V> ImmutableListMultimap<K, V> buildListMultimap(Consumer<? super ImmutableListMultimap.Builder<K, V>> consumer) {
        ImmutableListMultimap.Builder<K, V> builder = ImmutableListMultimap.builder();
        consumer.accept(builder);
        return builder.build();
    }

    /**
     * A set multimap drops a repeated key-value pair instead of failing.
     */
    public static <K, V> ImmutableSetMultimap<K, V> buildSetMultimap(Consumer<? super ImmutableSetMultimap.Builder<K, V>> consumer) {
        ImmutableSetMultimap.Builder<K, V> builder = ImmutableSetMultimap.builder();
        consumer.accept(builder);
        return builder.build();
    }

    public static <T> ImmutableList<T> buildImmutableList(Consumer<? super ImmutableList.Builder<T>> consumer) {
        ImmutableList.Builder<T> builder = ImmutableList.builder();
        consumer.accept(builder);
        return builder.build();
    }

    public static <T> ImmutableSet<T> buildImmutableSet(Consumer<? super ImmutableSet.Builder<T>> consumer) {
        ImmutableSet.Builder<T> builder = ImmutableSet.builder();
        consumer.accept(builder);
        return builder.build();
    }

    /**
     * A BiMap rejects a repeated value as well as a repeated key when built.
     */
    public static <K, V> ImmutableBiMap<K, V> buildBiMap(Consumer<? super ImmutableBiMap.Builder<K, V>> consumer) {
        ImmutableBiMap.Builder<K, V> builder = ImmutableBiMap.builder();
        consumer.accept(builder);
        return builder.build();
    }

    /**
     * Holds every constant of the enum type.
     */
    public static <E extends Enum<E>> ImmutableSet<E> enumSet(Class<E> type) {
        E[] values = type.getEnumConstants();
        return Sets.immutableEnumSet(Arrays.asList(values));
    }

    /**
     * Entries are first built as an ordinary ImmutableMap, so duplicate keys still throw, and then
     * Maps.immutableEnumMap re-orders them by ordinal.
     */
    public static <K extends Enum<K>, V> ImmutableMap<K, V> buildEnumMap(Consumer<? super ImmutableMap.Builder<K, V>> consumer) {
        ImmutableMap.Builder<K, V> builder = ImmutableMap.builder();
        consumer.accept(builder);
        return Maps.immutableEnumMap(builder.build());
    }

    /**
     * The supplier runs once per constant, so each key can get its own value; the result is a
     * mutable EnumMap that callers may change.
     */
    public static <K extends Enum<K>, V> Map<K, V> enumMapWithDefaults(Class<K> cls, Supplier<V> defaultValueSupplier) {
        EnumMap<K, V> map = new EnumMap<>(cls);
        for (K k : cls.getEnumConstants()) {
            map.put(k, defaultValueSupplier.get());
        }
        return map;
    }

    /**
     * Counts distinct mapped values; for example ["apple","avocado","banana"] mapped to their
     * first letter gives {a, b}, so 2.
     */
    public static <I, O> int countDistinct(Iterable<? extends I> src, Function<? super I, ? extends O> function) {
        return FluentIterable.from(src).transform(function).toSet().size();
    }

    public static <T> Optional<T> firstOptional(Iterable<T> src) {
        // Empty both when src is null or empty and when its first element is itself null.
        return Optional.ofNullable(first(src));
    }

    public static <T> Optional<T> findFirst(Iterable<T> src, Predicate<? super T> predicate) {
        for (T in : src) {
            if (predicate.test(in)) {
                return Optional.of(in);
            }
        }
        return Optional.empty();
    }

    /**
     * Returns null for a null or empty src; emptiness is checked through one iterator and the
     * element is read through a second one.
     */
    @Nullable
    public static <T> T first(Iterable<T> src) {
        if (hasElements(src)) {
            return src.iterator().next();
        }
        return null;
    }

    public static boolean isNotEmptyMap(@Nullable Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    public static boolean hasElements(@Nullable Iterable<?> src) {
        return !isEmptyIterable(src);
    }

    public static boolean isEmptyIterable(@Nullable Iterable<?> src) {
        return ((src == null) || !src.iterator().hasNext());
    }

    public static boolean isEmptyChars(char[] chars) {
        return chars == null || chars.length == 0;
    }

    /**
     * A non-null argument is returned as the same instance, possibly mutable; only the null
     * replacement is the immutable empty list. The two methods below follow the same rule.
     */
    public static <T> List<T> nullToEmptyList(@Nullable List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    public static <T> Set<T> nullToEmptySet(@Nullable Set<T> set) {
        return set == null ? Collections.emptySet() : set;
    }

    public static <K, V> Map<K, V> nullToEmptyMap(@Nullable Map<K, V> map) {
        return map == null ? Collections.emptyMap() : map;
    }

    /**
     * Copies into a new mutable ArrayList before sorting, so the input collection is left in its
     * original order.
     */
    public static <T> Collection<T> sortedCopy(Collection<T> in, Comparator<? super T> comparator) {
        final List<T> copy = new ArrayList<>(in);
        copy.sort(comparator);
        return copy;
    }

    private CollectionUtils() {
    }

    public static <K extends Enum<K>, V> ImmutableMap<K, V> singletonEnumMap(K key, V value) {
        return Maps.immutableEnumMap(ImmutableMap.of(key, value));
    }

    /**
     * Position i in the array becomes the value for the constant with ordinal i; with no filter, a
     * null entry makes the enum-map collector throw.
     */
    public static <K extends Enum<K>, V> ImmutableMap<K, V> enumMapByOrdinal(Class<K> enumType, V[] valuesByOrdinal) {
        return enumMapByOrdinalFiltered(enumType, valuesByOrdinal, Predicates.alwaysTrue());
    }

    /**
     * For enum {A, B, C}, values ["x", null, "z"] and a non-null predicate, the result is {A=x,
     * C=z}; an array shorter than the constant count leaves later constants out, and a longer one
     * fails on the constant lookup.
     */
    public static <K extends Enum<K>, V> ImmutableMap<K, V> enumMapByOrdinalFiltered(Class<K> enumType, V[] valuesByOrdinal, Predicate<V> includeValuePredicate) {
        return IntStream.range(0, valuesByOrdinal.length)
            .filter(i -> includeValuePredicate.test(valuesByOrdinal[i]))
            .boxed()
            .collect(Maps.toImmutableEnumMap(i -> enumType.getEnumConstants()[i], i -> valuesByOrdinal[i]));
    }

    /**
     * Left entries stream before right ones, so mergeFunction receives (leftValue, rightValue) on
     * a shared key; {a=1, b=2} and {b=3} with Integer::sum give {a=1, b=5}. Collectors.toMap
     * throws on null values.
     */
    public static <K, V> Map<K, V> mergeMaps(Map<K, V> left, Map<K, V> right, BinaryOperator<V> mergeFunction) {
        return Collections.unmodifiableMap(Stream.concat(left.entrySet().stream(), right.entrySet().stream())
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, mergeFunction)));
    }

    /**
     * Returns the positions whose elements pass; for example [3, 8, 5, 10] with an is-even
     * predicate gives [1, 3].
     */
    public static <T> List<Integer> indicesMatching(List<T> list, Predicate<T> predicate) {
        return IntStream.range(0, list.size())
            .filter(i -> predicate.test(list.get(i)))
            .boxed()
            .collect(Collectors.toList());
    }

    /**
     * Returns the original indices in the elements' sorted order; ["c","a","b"] gives [1, 2, 0].
     * The stream sort is stable, so equal elements keep ascending index order.
     */
    public static <T extends Comparable<T>> List<Integer> sortedIndices(List<T> list) {
        return IntStream.range(0, list.size())
            .boxed()
            .sorted(Comparator.comparing(list::get))
            .collect(Collectors.toList());
    }

    /**
     * Maps.uniqueIndex throws IllegalArgumentException when two values produce the same key.
     */
    public static <K extends Enum<K>, V> ImmutableMap<K, V> uniqueIndexEnumMap(Set<V> values, Function<V, K> keyFunction) {
        return Maps.immutableEnumMap(Maps.uniqueIndex(values, keyFunction));
    }

    public static <K, V> V getOrDefaultSupplier(Map<K, V> map, K key, Supplier<V> defaultValueSupplier) {
        // The supplier runs only when the key is absent; a key that is present but mapped to null
        // throws NullPointerException instead of falling back to the default.
        return map.containsKey(key) ? Objects.requireNonNull(map.get(key)) : defaultValueSupplier.get();
    }

}
