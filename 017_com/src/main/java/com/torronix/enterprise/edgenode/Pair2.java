/*
 * Immutable pair of two non-null values with value equality. Its helpers build new pairs by
 * replacing, mapping or nesting one side, and no method changes an existing pair.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;
import java.util.function.Function;

public final class Pair2<L, R> {

    public static <L, R> Pair2<L, R> of(L left, R right) {
        return new Pair2<>(left, right);
    }

    public final L left;
    public final R right;

    /**
     * Every factory and helper ends up here, so a null side, including one returned by a mapping
     * function, fails with NullPointerException.
     */
    private Pair2(L left, R right) {
        this.left = Objects.requireNonNull(left);
        this.right = Objects.requireNonNull(right);
    }

    public L getLeft() {
        return left;
    }

    public R getRight() {
        return right;
    }

    public L getFirst() {
        return left;
    }

    public R getSecond() {
        return right;
    }

    public <T> Pair2<T, R> withLeft(T newLeft) {
        return of(newLeft, right);
    }

    public <T> Pair2<L, T> withRight(T newRight) {
        return of(left, newRight);
    }

    public static <L, R> Pair2<L, R> create(L left, R right) {
        return of(left, right);
    }

    /**
     * Example: (a, b).wrapRight(t) gives (t, (a, b)), so the given value goes on the left.
     */
    public <T> Pair2<T, Pair2<L, R>> wrapRight(T t) {
        return Pair2.of(t, this);
    }

    /**
     * (a, b).wrapLeft(t) gives ((a, b), t).
     */
    public <T> Pair2<Pair2<L, R>, T> wrapLeft(T t) {
        return Pair2.of(this, t);
    }

    /**
     * (a, b).nestLeft(t) gives ((t, a), b); nestRight(t) gives (a, (t, b)).
     */
    public <T> Pair2<Pair2<T, L>, R> nestLeft(T t) {
        return Pair2.of(Pair2.of(t, left), right);
    }

    public <T> Pair2<L, Pair2<T, R>> nestRight(T t) {
        return Pair2.of(left, Pair2.of(t, right));
    }

    public <T> Pair2<T, R> mapLeft(Function<? super L, ? extends T> function) {
        return Pair2.of(function.apply(left), right);
    }

    public <T> Pair2<L, T> mapRight(Function<? super R, ? extends T> function) {
        return Pair2.of(left, function.apply(right));
    }

    public <T> T transform(Function<? super Pair2<L, R>, ? extends T> function) throws Exception {
        return function.apply(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Type arguments are not compared; only the two sides' equals results matter.
        Pair2<?, ?> pair = (Pair2<?, ?>) o;
        if (!left.equals(pair.left)) {
            return false;
        }
        return right.equals(pair.right);
    }

    @Override
    public int hashCode() {
        // Example: a left hash of 1 and a right hash of 2 give 31 * 1 + 2 = 33; overflow simply
        // wraps.
        return 31 * left.hashCode() + right.hashCode();
    }

    @Override
    public String toString() {
        return "Pair[" + left + "," + right + ']';
    }
}
