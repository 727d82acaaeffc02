package com.torronix.scan.plugin.internal.usage2;

public enum UsageFeature {
    OBSERVABILITY,
    PREDICTIVE_TEST_SELECTION,
    TEST_DISTRIBUTION,
    LOCAL_BUILD_CACHE,
    REMOTE_BUILD_CACHE,
}
