/*
 * Holds a value of exactly one of two types, as either a Left or a Right instance. The private
 * constructor means these two nested classes are the only subclasses, so every instance answers
 * isLeft and isRight oppositely. Asking for the absent side throws IllegalStateException, and fold
 * calls only the consumer for the side present. Values are stored as given, null included, so the
 * side is told by isLeft or isRight rather than by checking a getter's result for null.
 */
package com.torronix.enterprise.util.either;

import java.util.function.Consumer;

public abstract class Either<L, R> {

    private Either() {
    }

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

    public abstract void fold(Consumer<? super L> l, Consumer<? super R> r);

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
            throw new IllegalStateException("value is of left");
        }

        /**
         * The right consumer is never called, and l must not be null since it is invoked directly.
         */
        @Override
        public void fold(Consumer<? super L> l, Consumer<? super R> r) {
            l.accept(this.value);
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
        public void fold(Consumer<? super L> l, Consumer<? super R> r) {
            r.accept(this.value);
        }

    }

}
