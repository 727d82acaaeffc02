/*
 * Holds exactly one of two values, tagged as left or right. Left and Right each implement the base
 * methods by acting on their own value and answering false, empty or an exception for the other
 * side. Factories build a side directly or pick it from two Optionals or two nullable values,
 * where exactly one must be present.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A lightweight Either implementation
 */
public abstract class Either<L, R> {

    /**
     * The private constructor limits subclasses to the nested Left and Right, so isLeft and
     * isRight are always opposite.
     */
    private Either() {}

    public static <L,R> Either<L,R> left(L left) {
        return new Left<>(left);
    }

    public static <L,R> Either<L,R> right(R right) {
        return new Right<>(right);
    }

    /**
     * Exactly one Optional must be present; both present or both empty throws
     * IllegalArgumentException.
     */
    public static <L,R> Either<L,R> fromOptionals(Optional<L> left, Optional<R> right) {
        if (left.isPresent() && right.isPresent()) {
            throw new IllegalArgumentException("Both optionals are present: " + left + ", " + right);
        }
        if (left.isPresent()) {
            return left(left.get());
        }
        if (right.isPresent()) {
            return right(right.get());
        }
        throw new IllegalArgumentException("Both optionals are empty");
    }

    /**
     * Nulls become empty Optionals, so exactly one argument must be non-null, e.g.
     * ofNullable(null, 5) gives a right holding 5.
     */
    public static <L,R> Either<L,R> ofNullable(@Nullable L left, @Nullable R right) {
        return fromOptionals(Optional.ofNullable(left), Optional.ofNullable(right));
    }

    public abstract boolean isLeft();
    public abstract L getLeft();

    public abstract boolean isRight();
    public abstract R getRight();

    /**
     * Only the mapper for the held side runs; the other is never called.
     */
    public abstract <T> T fold(Function<? super L, ? extends T> leftMapper, Function<? super R, ? extends T> rightMapper);

    public abstract void accept(Consumer<? super L> withLeft, Consumer<? super R> withRight);

    public abstract Optional<L> leftOptional();
    public abstract Optional<R> rightOptional();

    /**
     * equals and hashCode are not overridden, so two Left instances holding equal values are not
     * equal; the same holds for Right.
     */
    static final class Left<L, R> extends Either<L, R> {

        private final L value;

        private Left(L value) {
            this.value = value;
        }

        @Override
        public boolean isLeft() {
            return true;
        }

        @Override
        public L getLeft() {
            return value;
        }

        @Override
        public boolean isRight() {
            return false;
        }

        @Override
        public R getRight() {
            // Reading the other side throws IllegalStateException instead of returning null; check
            // isLeft or use fold first.
            throw new IllegalStateException("value is of left");
        }

        @Override
        public <T> T fold(Function<? super L, ? extends T> leftMapper, Function<? super R, ? extends T> rightMapper) {
            return leftMapper.apply(value);
        }

        @Override
        public void accept(Consumer<? super L> withLeft, Consumer<? super R> withRight) {
            withLeft.accept(value);
        }

        @Override
        public Optional<L> leftOptional() {
            // Optional.of rejects null, so this throws NullPointerException for a Left built with
            // left(null); Right.rightOptional behaves the same way.
            return Optional.of(value);
        }

        @Override
        public Optional<R> rightOptional() {
            return Optional.empty();
        }

        @Override
        public String toString() {
            return "Either.left(" + value + ")";
        }
    }

    static final class Right<L, R> extends Either<L, R> {

        private final R value;

        private Right(R value) {
            this.value = value;
        }

        @Override
        public boolean isLeft() {
            return false;
        }

        @Override
        public L getLeft() {
            throw new IllegalStateException("value is of right");
        }

        @Override
        public boolean isRight() {
            return true;
        }

        @Override
        public R getRight() {
            return value;
        }

        @Override
        public <T> T fold(Function<? super L, ? extends T> leftMapper, Function<? super R, ? extends T> rightMapper) {
            return rightMapper.apply(value);
        }

        @Override
        public void accept(Consumer<? super L> withLeft, Consumer<? super R> withRight) {
            withRight.accept(value);
        }

        @Override
        public Optional<L> leftOptional() {
            return Optional.empty();
        }

        @Override
        public Optional<R> rightOptional() {
            return Optional.of(value);
        }

        @Override
        public String toString() {
            return "Either.right(" + value + ")";
        }
    }

}
