package com.torronix.scan.plugin.internal.lifecycle;

public interface BuildConfig {

	enum BuildScanRequest {
		NONE,
		REQUESTED,
		SUPPRESSED
	}

	BuildScanRequest scanRequest();

	boolean isTaskExecuting();

}
