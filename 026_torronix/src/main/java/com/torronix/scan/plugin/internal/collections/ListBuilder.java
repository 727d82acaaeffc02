package com.torronix.scan.plugin.internal.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List builder avoiding allocation of an ArrayList for the common case of a single item.
 */
public final class ListBuilder<T> {

  /**
   * Stays null until a second item arrives. A single item lives only in first.
   */
  private List<T> items;
  private T first;

  /**
   * A null item is never stored in first, so adding null first leaves the builder empty. The next
   * item then takes the first slot.
   */
  public ListBuilder<T> add(T item) {
    if (items == null) {
      if (first == null) {
        this.first = item;
      } else {
        items = new ArrayList<>(4);

        items.add(first);
        items.add(item);
      }
    } else {
      items.add(item);
    }

    return this;
  }

  /**
   * The list returned after two or more adds is the builder's own list, so later add calls change
   * it.
   */
  public List<T> build() {
    if (first == null) {
      return Collections.emptyList();
    } else if (items == null) {
      return Collections.singletonList(first);
    } else {
      return items;
    }
  }

}
