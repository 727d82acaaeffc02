/*
 * Describes a test node: its kind, its technical and display names, and an optional parent id.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface TestInfo {

    Class<? extends TestInfo> TYPE = TestInfoImpl.class;

    static TestInfo create(TestInfoKind type, String technicalName, String displayName, @Nullable TestId parentId) {
        return TestInfoImpl.of(type, technicalName, displayName, parentId);
    }

    TestInfoKind getType();

    String getTechnicalName();

    String getDisplayName();

    /**
     * Nullable, so create accepts null here; the other three attributes carry no such marker.
     */
    @Nullable
    TestId getParentId();

    enum TestInfoKind {
        TEST,
        CLASS,
        OTHER
    }

}
