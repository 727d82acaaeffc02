/*
 * Immutable description of a test node: its kind, technical name, display name and an optional
 * parent id; create delegates to TestInfoImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface TestInfo {

    Class<? extends TestInfo> TYPE = TestInfoImpl.class;

    static TestInfo create(TestType type, String technicalName, String displayName, @Nullable TestId parentId) {
        return TestInfoImpl.of(type, technicalName, displayName, parentId);
    }

    TestType getType();

    String getTechnicalName();

    String getDisplayName();

    /**
     * Nullable, unlike the other attributes; create accepts a null parentId.
     */
    @Nullable TestId getParentId();

    public enum TestType {
        TEST,
        CLASS,
        OTHER
    }
}
