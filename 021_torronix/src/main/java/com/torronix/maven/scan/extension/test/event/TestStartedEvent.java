/*
 * Reports that a test node in a fork has begun, with its descriptor, its kind of node and an
 * optional selection reason.
 */
package com.torronix.maven.scan.extension.test.event;

import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestType;
import com.torronix.nullability.Nullable;

public final class TestStartedEvent extends TestListenerForkEvent {

    public final TestDescriptor testDescriptor;
    /**
     * Null when no reason is given, as the short constructor does; otherwise held as an ordinal
     * number, not an enum value.
     */
    @Nullable public final Integer testSelectionReasonOrdinal;
    public final TestType testType;

    public TestStartedEvent(long eventTime, TestDescriptor testDescriptor) {
        // The short form: no selection reason and the node kind TEST.
        this(eventTime, testDescriptor, null, TestType.TEST);
    }

    public TestStartedEvent(long eventTime, TestDescriptor testDescriptor, @Nullable Integer testSelectionReasonOrdinal, TestType testType) {
        super(eventTime);
        this.testDescriptor = testDescriptor;
        this.testSelectionReasonOrdinal = testSelectionReasonOrdinal;
        this.testType = testType;
    }

}
