package com.torronix.enterprise.testdistribution.testexecutor.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.platform.engine.ConfigurationParameters;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.UniqueId;
import org.junit.platform.engine.support.descriptor.EngineDescriptor;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class ReportingListenerTest {

    @Test
    void nodeSkippedInOneRunAndFailingBeforeStartInTheNextIsReportedAsStarted() {
        List<RetryOutcome> events = new ArrayList<>();
        ReportingListener listener = new ReportingListener(events::add);
        EngineDescriptor engine = new EngineDescriptor(UniqueId.forEngine("sample"), "sample");
        TestPlan plan = TestPlan.from(Collections.singleton(engine), new NoConfigurationParameters());
        TestIdentifier node = plan.getTestIdentifier(engine.getUniqueId());

        listener.testPlanExecutionStarted(plan);
        listener.executionSkipped(node, "disabled");
        listener.testPlanExecutionFinished(plan);
        events.clear();

        listener.testPlanExecutionStarted(plan);
        listener.executionFinished(node, TestExecutionResult.failed(new RuntimeException("boom")));

        assertEquals(2, events.size(), events.toString());
        assertInstanceOf(TestEvent.class, events.get(0));
        assertInstanceOf(TestFinishedEvent.class, events.get(1));
    }

    private static final class NoConfigurationParameters implements ConfigurationParameters {
        @Override
        public Optional<String> get(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Boolean> getBoolean(String key) {
            return Optional.empty();
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public Set<String> keySet() {
            return Collections.emptySet();
        }
    }
}
