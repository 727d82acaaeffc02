/*
 * Runs every injected OrderedOperation one after another, sorted by ascending priority.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Comparator;
import java.util.Set;

import ratpack.exec.Operation;

@Singleton
public class TaskSequencer {

  private final Set<OrderedOperation> tasks;

  @Inject
  public TaskSequencer(Set<OrderedOperation> items) {
    this.tasks = items;
  }

  public Operation start() {
    // toOperation is called on every task as soon as start is called, before any of the sequenced
    // operations runs.
    return OperationLoop.sequence(
            tasks.stream()
                .sorted(Comparator.comparingInt(OrderedOperation::priority))
                .map(OrderedOperation::toOperation)
                .toList())
        .asOperation();
  }
}
