package com.torronix.enterprise.gradleplugin.testselection;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;
import org.gradle.api.provider.SetProperty;

/**
 * The "predictiveSelection" extension of a Test task: whether the server selects the tests to run,
 * and which tests always run.
 */
public interface PredictiveTestSelectionExtension {

    Property<Boolean> getEnabled();

    MustRunCriteria getMustRun();

    void mustRun(Action<? super MustRunCriteria> action);

    /**
     * Test classes, by name or by annotation, that run whatever the selection.
     */
    interface MustRunCriteria {

        SetProperty<String> getIncludeClasses();

        SetProperty<String> getIncludeAnnotationClasses();
    }
}
