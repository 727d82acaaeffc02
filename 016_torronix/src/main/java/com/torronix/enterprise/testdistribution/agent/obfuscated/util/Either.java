/*
 * Holds exactly one of two values, a left or a right, as one of two private subclasses created
 * only through left and right. Callers branch with isLeft or isRight and then the matching getter,
 * or hand both branches to fold (to compute a value) or accept (for side effects). Only the
 * function for the held side is called. The getter for the absent side throws
 * IllegalStateException.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.util;

import java.util.function.Consumer;
import java.util.function.Function;

public abstract class Either<L, R> {

    /**
     * The private constructor limits subclasses to the nested Left and Right, so every instance is
     * one of the two.
     */
    private Either() {}

    public static <L, R> Either<L, R> left(L left) {
        return new Left<>(left);
    }

    public static <L, R> Either<L, R> right(R right) {
        return new Right<>(right);
    }

    public abstract boolean isLeft();
    public abstract L getLeft();

    public abstract boolean isRight();
    public abstract R getRight();

    public abstract <T> T fold(
        Function<? super L, ? extends T> leftMapper,
        Function<? super R, ? extends T> rightMapper
    );

    public abstract void accept(
        Consumer<? super L> withLeft,
        Consumer<? super R> withRight
    );

    /**
     * Left and Right store the value as given, with no null check.
     */
    private static final class Left<L, R> extends Either<L, R> {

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
            // Asking a left for its right value is a state error; check isRight first or use fold.
            throw new IllegalStateException("value is of left");
        }

        @Override
        public <T> T fold(
            Function<? super L, ? extends T> leftMapper,
            Function<? super R, ? extends T> rightMapper
        ) {
            // Only leftMapper is applied and rightMapper is ignored; Right mirrors this for its
            // own side.
            return leftMapper.apply(value);
        }

        @Override
        public void accept(Consumer<? super L> withLeft, Consumer<? super R> withRight) {
            withLeft.accept(value);
        }

        @Override
        public String toString() {
            return "Either.left(" + value + ")";
        }
    }

    private static final class Right<L, R> extends Either<L, R> {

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
        public <T> T fold(
            Function<? super L, ? extends T> leftMapper,
            Function<? super R, ? extends T> rightMapper
        ) {
            return rightMapper.apply(value);
        }

        @Override
        public void accept(
            Consumer<? super L> withLeft,
            Consumer<? super R> withRight
        ) {
            withRight.accept(value);
        }

        @Override
        public String toString() {
            return "Either.right(" + value + ")";
        }
    }
}
