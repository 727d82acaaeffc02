package com.torronix.enterprise.buildcachenode;

import java.util.function.Consumer;
import java.util.function.Supplier;

import ratpack.func.Function;

public final class ConditionalFunctions {

  /**
   * A function that maps a boolean to an object based on suppliers
   * @param <O> the output object type
   * @return a function that takes a boolean and maps it to one of two objects based on the value of the boolean
   */
  public static <O> Function<Boolean, O> choose(Supplier<O> onTrue, Supplier<O> onFalse) {
    // Only the chosen supplier is called, on every application.
    return Function.when(boolValue -> boolValue,
            boolValue -> onTrue.get(),
            boolValue -> onFalse.get());
  }

  /**
   * An ability to do something in a stream chain without altering the stream itself.
   * @param input - the object the consumer will be performed on
   * @param consumer - the consumer of the object ( can be a method or lambda )
   * @param <T> - The object type
   * @return - the object itself
   */
  public static <T> T tap(T input, Consumer<? super T> consumer) {
    // Exceptions from the consumer propagate; input is returned unchanged.
    consumer.accept(input);
    return input;
  }

  private ConditionalFunctions() {
  }

}
