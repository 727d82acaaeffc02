/*
 * Immutable pair of two non-null values, with equality and hashing over both sides. Each with-,
 * map- and nest- method builds a new Pair instead of changing this one, so every result follows
 * the same null rule.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.util;

import java.util.Objects;
import java.util.function.Function;

public final class Pair<L, R> {

    public final L left;
    public final R right;

    private Pair(L left, R right) {
        // Objects.requireNonNull checks both values, so of(null, x) throws NullPointerException;
        // equals and hashCode rely on both sides being non-null.
        this.left = Objects.requireNonNull(left);
        this.right = Objects.requireNonNull(right);
    }

    public static <L, R> Pair<L, R> of(L left, R right) {
        return new Pair<>(left, right);
    }

    public L getLeft() {
        return left;
    }

    public R getRight() {
        return right;
    }

    public L first() {
        return left;
    }

    public R second() {
        return right;
    }

    public <T> Pair<T, R> withLeft(T newLeft) {
        return of(newLeft, right);
    }

    public <T> Pair<L, T> withRight(T newRight) {
        return of(left, newRight);
    }

    public static <L, R> Pair<L, R> pair(L left, R right) {
        return of(left, right);
    }

    /**
     * Puts this pair on the right: Pair[a,b].thisAsRight(c) gives Pair[c,Pair[a,b]].
     */
    public <T> Pair<T, Pair<L, R>> thisAsRight(T t) {
        return of(t, this);
    }

    public <T> Pair<Pair<L, R>, T> thisAsLeft(T t) {
        return of(this, t);
    }

    /**
     * Wraps the left side with t in front: Pair[a,b].nestLeft(c) gives Pair[Pair[c,a],b], while
     * nestRight(c) gives Pair[a,Pair[c,b]].
     */
    public <T> Pair<Pair<T, L>, R> nestLeft(T t) {
        return of(of(t, left), right);
    }

    public <T> Pair<L, Pair<T, R>> nestRight(T t) {
        return of(left, of(t, right));
    }

    public <T> Pair<T, R> mapLeft(Function<? super L, ? extends T> function) {
        // The function must not return null, because the new Pair rejects it.
        return of(function.apply(left), right);
    }

    public <T> Pair<L, T> mapRight(Function<? super R, ? extends T> function) {
        return of(left, function.apply(right));
    }

    public <T> T apply(Function<? super Pair<L, R>, ? extends T> function) throws Exception {
        return function.apply(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Pair<?, ?> pair = (Pair<?, ?>) o;

        if (!left.equals(pair.left)) return false;
        return right.equals(pair.right);
    }

    @Override
    public int hashCode() {
        int result = left.hashCode();
        // Combines the two hashes as 31 * left + right, so swapping the sides usually changes the
        // hash.
        result = 31 * result + right.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Pair[" +
            left +
            ',' + right +
            ']';
    }

}
