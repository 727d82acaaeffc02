package com.torronix.enterprise.edgenode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.function.Function;

import static com.torronix.enterprise.edgenode.Checks.checkArgument;
import static com.torronix.enterprise.edgenode.Checks.checkNotNull;

/**
 * This class allows you to obtain a list of Top N elements.
 */
public final class TopN<T> {

    /**
     * Keeps the smallest maxSize elements by comparator order, using a max-heap whose head is the
     * largest kept element.
     */
    private final int maxSize;
    private final Comparator<? super T> comparator;
    private final PriorityQueue<T> heap;

    public static <T> TopN<T> of(int maxSize, Comparator<? super T> comparator) {
        checkArgument(maxSize > 0, () -> maxSize);
        checkNotNull(comparator);
        return new TopN<>(maxSize, comparator);
    }

    private TopN(int maxSize, Comparator<? super T> comparator) {
        this.maxSize = maxSize;
        this.comparator = comparator;
        // the initial capacity is capped at 4096 + 1
        this.heap = new PriorityQueue<>(Math.min(maxSize, 4096) + 1, comparator.reversed());
    }

    /**
     * Add all elements from <code>values</code> to this collector.
     * @return this
     */
    public TopN<T> addAll(Collection<T> values) {
        values.forEach(this::offer);
        return this;
    }

    /**
     * Add <code>element</code> to this collector. Once the collector is full, the element is ignored
     * unless it sorts before the current threshold element, which is then removed.
     * @return this
     */
    public TopN<T> offer(T element) {
        checkNotNull(element);
        if (heap.size() == maxSize) {
            T top = heap.peek();
            // Ties are rejected, so among equal elements the ones offered first are kept.
            if (comparator.compare(element, top) >= 0) {
                return this;
            }
            heap.poll();
        }
        heap.add(element);
        return this;
    }

    /**
     * Add <code>element</code> to this collector. The collector will evict the current threshold element
     * when it reaches the maximum size.
     * @return this
     */
    public TopN<T> addEvicting(T element) {
        checkNotNull(element);
        if (heap.size() == maxSize) {
            // Removes the current largest element whatever the new element is, so the result may
            // no longer be the true top N.
            heap.poll();
        }
        heap.add(element);
        return this;
    }

    /**
     * @return the last element in comparator order once the collector is full, or {@code Optional.empty()} otherwise.
     */
    public Optional<T> threshold() {
        return heap.size() == maxSize
                ? Optional.ofNullable(heap.peek())
                : Optional.empty();
    }

    /**
     * Returns the list of elements collected so far, sorted in ascending order according to the ordering
     * imposed by the {@code Comparator} given at construction time. The collector is emptied.
     */
    public List<T> toList() {
        return mapToList(Function.identity());
    }

    /**
     * Returns the list of mapped elements collected so far, sorted in ascending order according to the ordering
     * imposed by the {@code Comparator} given at construction time. The collector is emptied.
     */
    public <F> List<F> mapToList(Function<? super T, ? extends F> mapper) {
        if (heap.isEmpty()) {
            return Collections.emptyList();
        }
        List<F> mapped = new ArrayList<>(heap.size());
        // Fills with nulls first so positions can be set from the back. Polling yields elements
        // from largest to smallest, and writing them from the last index down gives ascending
        // order.
        for (int i = 0; i < heap.size(); i++) {
            mapped.add(null);
        }
        for (int i = heap.size() - 1; i >= 0; i--) {
            F m = mapper.apply(heap.poll());
            mapped.set(i, m);
        }
        return mapped;
    }

    /**
     * @return top <code>limit</code> elements from <code>stream</code> sorted according to <code>comparator</code>,
     * or fewer if stream has fewer.
     */
    public static <T> List<T> topN(Iterable<? extends T> stream, int limit, Comparator<? super T> comparator) {
        // A limit of zero or less fails the check in of().
        TopN<T> topN = TopN.of(limit, comparator);
        stream.forEach(topN::offer);
        return topN.toList();
    }
}
