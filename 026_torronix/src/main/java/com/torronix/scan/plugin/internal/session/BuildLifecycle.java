/*
 * Holds the build's current stage, starting at INITIAL. isBeforeTaskExecution compares enum
 * ordinals, so reordering the constants changes its answer.
 */
package com.torronix.scan.plugin.internal.session;

public final class BuildLifecycle {
    public enum Stage {
        INITIAL,
        ROOT_PROJECT_EVALUATED,
        TASK_EXECUTION,
        AFTER_BUILD_FINISHED
    }

    private Stage state = Stage.INITIAL;

    public Stage getState() {
        return state;
    }

    public void setState(Stage state) {
        this.state = state;
    }

    /**
     * @return true until the build reaches task execution
     */
    public boolean isBeforeTaskExecution() {
        // INITIAL and ROOT_PROJECT_EVALUATED give true; TASK_EXECUTION and AFTER_BUILD_FINISHED
        // give false.
        return state.ordinal() < Stage.TASK_EXECUTION.ordinal();
    }
}
