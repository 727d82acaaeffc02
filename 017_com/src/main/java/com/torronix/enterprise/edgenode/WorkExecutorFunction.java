package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

public interface WorkExecutorFunction<I, O> {

  /**
   * Invoke the function with the given input.
   * @param cancelled cancellation token.
   */
  Promise<O> apply(I input, CancellationToken cancelled) throws Exception;

}
