/*
 * Marks a Gradle test task as not to be stored in the build cache once predictive test selection
 * has picked at least one test.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionResult;

import javax.inject.Inject;

import org.gradle.api.tasks.testing.Test;
import org.gradle.internal.enterprise.test.TestTaskPropertiesService;

public class TestTaskCacheListener extends TestAccelerationListener {

    private final TestTaskPropertiesService taskProperties;
    private final Test task;

    @Inject
    public TestTaskCacheListener(TestTaskPropertiesService service, Test task) {
        this.taskProperties = service;
        this.task = task;
    }

    @Override
    public void selectionFinished(SelectionFinishedEvent event) {
        TestSelectionResult result = event.selectionResult();
        // A null result or a count of zero leaves caching untouched; a count of one or more, say
        // 3, calls doNotStoreInCache for this task.
        if (result != null && result.selectedTestCount() > 0) {
            taskProperties.doNotStoreInCache(task);
        }
    }
}
