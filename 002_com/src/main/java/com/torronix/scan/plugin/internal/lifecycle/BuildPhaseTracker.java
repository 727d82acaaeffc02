/*
 * Holds the current build phase in one mutable field that starts at INITIAL. isBeforeTaskExecution
 * compares enum ordinals, so it relies on the declaration order below.
 */
package com.torronix.scan.plugin.internal.lifecycle;

public final class BuildPhaseTracker {
	public enum BuildPhase {
		INITIAL,
		ROOT_PROJECT_EVALUATED,
		TASK_EXECUTION,
		AFTER_BUILD_FINISHED
	}

	private BuildPhase phase = BuildPhase.INITIAL;

	public BuildPhase getPhase() {
		return phase;
	}

	public void setPhase(BuildPhase state) {
		this.phase = state;
	}

	public boolean isBeforeTaskExecution() {
		return phase.ordinal() < BuildPhase.TASK_EXECUTION.ordinal();
	}
}
