package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.nullability.Nullable;

public final class TestInfo {
    private final String technicalName;
    @Nullable
    private final TestId parentId;

    private TestInfo() {
        this(null, null);
    }

    private TestInfo(String technicalName, @Nullable TestId parentId) {
        this.technicalName = technicalName;
        this.parentId = parentId;
    }

    public static TestInfo create(String technicalName, @Nullable TestId parentId) {
        return new TestInfo(technicalName, parentId);
    }

    public String getTechnicalName() {
        return technicalName;
    }

    @Nullable
    public TestId getParentId() {
        return parentId;
    }
}
