/*
 * Splits the context's test plan into partitions using the request's partitioning settings and the
 * historical record, reports the partition and test counts through the sink, and passes the
 * partitions on to the next step. It needs a test plan and a historical record already in the
 * context.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.executor.TestPartitionSpec;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Step in a distributed test execution pipeline responsible for partitioning a TestPlan into individual TestPartitions.
 */
public final class ProgressStep implements Step {

  private final RunEventSink listener;
  private final Clock clock;
  private final Step next;

  public ProgressStep(RunEventSink listener, Clock clock, Step next) {
    this.listener = listener;
    this.clock = clock;
    this.next = next;
  }

  @Override
  public void execute(StepContext context) throws InterruptedException {
    Iterator<TestPartitionSpec> partitionIterator = Partitioner.forTests(context.requireTestPlan().getTestIds())
      .withSettings(context.getRequest().getPartitioning())
      .withHistoricalRecord(context.requireHistoricalRecord())
      .partition(context.getRequest());

    Collection<TestPartitionSpec> partitions = new ArrayList<>();
    partitionIterator.forEachRemaining(partitions::add);

    // Counts test ids over all partitions, e.g. partitions holding 3 and 2 ids give 5, with a
    // partition count of 2.
    int testClassCount = partitions.stream().mapToInt(partition -> partition.getTestRequest().getTestPlan().getTestIds().size()).sum();
    listener.onRunFailure(RunFailure.create(clock.instant(), partitions.size(), testClassCount, context.requireHistoricalRecord()));

    next.execute(context.withPartitions(partitions));
  }

}
