/*
 * Builds an EntryStore by wrapping a base store in each enabled decorator of a list, taken in list
 * order.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provider;
import com.google.inject.Singleton;

import java.util.List;

@Singleton
public abstract class DecoratingFileStoreProvider implements Provider<EntryStore> {
  private final EntryStore fileStore;
  private final List<StoreDecorator<? extends EntryStore>> decorators;

  protected DecoratingFileStoreProvider(EntryStore fileStore, List<StoreDecorator<? extends EntryStore>> decorators) {
    this.fileStore = fileStore;
    this.decorators = decorators;
  }

  /**
   * The reduce folds from the left, so with A, B and C all enabled the result is
   * C.wrap(B.wrap(A.wrap(fileStore))), and the first decorator is innermost. The combiner runs
   * only for parallel streams, and this stream is sequential. Each get call builds the chain
   * again.
   */
  public EntryStore decorate() {
    return decorators.stream()
        .filter(StoreDecorator::isEnabled)
        .reduce(
            fileStore,
            (nextFileStore, decorator) -> decorator.wrap(nextFileStore),
            (fileStore1, fileStore2) -> {
              throw new RuntimeException("Cannot be used for parallel execution");
            }
        );
  }

  @Override
  public EntryStore get() {
    return decorate();
  }
}
