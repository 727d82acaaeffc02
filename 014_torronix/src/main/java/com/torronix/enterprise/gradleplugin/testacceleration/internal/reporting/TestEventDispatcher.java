/*
 * Forwards test start, completion and output events straight to a Gradle TestResultProcessor, with
 * the concrete subclass chosen by create from the test event versions the running Gradle supports.
 * The three callbacks shown add no logic of their own and pass their arguments unchanged to the
 * shared processor field.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting;

import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures2;

import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.tasks.testing.TestOutputEvent;

public abstract class TestEventDispatcher implements TestEventSink {

    /**
     * Checks run newest first, so V3 wins whenever it is supported, even if V2 is too, and V1 is
     * the catch-all.
     */
    public static TestEventDispatcher create(TestResultProcessor processor) {
        if (BuildFeatures2.supportsTestEventsV3()) {
            return new TestEventDispatcherV3(processor);
        } else if (BuildFeatures2.supportsTestEventsV2()) {
            return new TestEventDispatcherV2(processor);
        } else {
            return new TestEventDispatcherV1(processor);
        }
    }

    final TestResultProcessor processor;

    TestEventDispatcher(TestResultProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void started(TestDescriptorInternal testDescriptor, TestStartEvent event) {
        processor.started(testDescriptor, event);
    }

    @Override
    public void completed(Object testId, TestCompleteEvent event) {
        processor.completed(testId, event);
    }

    @Override
    public void output(Object testId, TestOutputEvent event) {
        processor.output(testId, event);
    }

}
