/*
 * Receives a run's events beyond the session callbacks: class selection, test discovery outcomes,
 * executor matches and partition plans, each as a value object.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutorsMatched;

public interface ExecutionEventListener extends SessionListener2 {

    void onClassSelection(ClassSelection classSelection);

    void onTestRun(TestRunResult testRunResult);

    void onExecutorEvent(TestExecutorsMatched e);

    void onPlanEvent(PartitionPlan partitionPlan);

}
