/*
 * Parses reports of the ANDROID_FIREBASE dialect, whose known root is testsuites. Each test case
 * record is a FirebaseTestSuite, so a flaky attribute and a webLink element can be kept with the
 * usual fields. The work happens when a test case ends. Each recorded failure is reported as its
 * own failed execution, back to back in time and sharing the case's duration equally. A flaky case
 * gets one extra execution at the end, and a case with no failures is reported once. Each report
 * takes an id from the result pool and returns it once its outcome is sent.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;

class FirebaseParser extends JUnitXmlEventParser {

    FirebaseParser(XMLEventReader xmlEventReader, String fileName, TestEventSink eventSink, Timestamp taskReferenceTimestamp, Function exceptionDataStore) {
        super(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
    }

    @Override
    protected void registerAttributeHandlers() {
        super.registerAttributeHandlers();
        // Boolean.parseBoolean treats anything but a case-insensitive "true" as false; the value
        // is written into the current test case, which must already exist.
        attributeHandlers.put("flaky", (Consumer<String>) flaky -> Preconditions.requireNonNull((FirebaseTestSuite) currentTestCase).flaky = Boolean.parseBoolean(flaky));
    }

    protected FirebaseTestSuite createTestSuite() {
        return new FirebaseTestSuite();
    }

    @Override
    protected Dialect dialect() {
        return Dialect.ANDROID_FIREBASE;
    }

    @Override
    protected Set<String> knownElements() {
        return Collections.singleton("testsuites");
    }

    @Override
    protected void onUnknownStart(StartElement startElement) {
        // webLink is the only extra element handled here; every other element goes to the base
        // handling.
        if ("webLink".equals(startElement.getName().getLocalPart())) {
            onWebLinkStart(startElement);
        } else {
            super.onUnknownStart(startElement);
        }
    }

    private void onWebLinkStart(StartElement startElement) {
        try {
            // getElementText reads the text and leaves the reader past the closing tag; it throws
            // if the element has child elements.
            Preconditions.requireNonNull((FirebaseTestSuite) currentTestCase).webLink = reader.getElementText();
        } catch (XMLStreamException e) {
            throw new JUnitXmlParseException("Could not read weblink content", e);
        }
    }

    @Override
    protected void onTestCaseEnd(EndElement endElement) {
        // Both the case's duration and the enclosing suite's timestamp must already be set, or
        // this fails.
        Duration duration = Preconditions.requireNonNull(Preconditions.requireNonNull((FirebaseTestSuite) this.currentTestCase).duration);
        Instant timestamp = Preconditions.requireNonNull(Preconditions.requireNonNull(this.currentSuite).timestamp);

        int failureCount = ((FirebaseTestSuite) this.currentTestCase).failures.size();
        if (failureCount > 0) {
            // A flaky case reserves one more slot for the closing non-failed report, so the
            // duration is split over the failures plus one.
            if (((FirebaseTestSuite) this.currentTestCase).flaky) {
                failureCount++;
            }

            // Example: 9 s, two failures, flaky true gives three 3 s slots. Failures start at
            // suite time t and t+3s, with outcomes at t+3s and t+6s. The extra report starts at
            // t+6s and ends at t+9s. failureCount is at least one here, so the division never sees
            // zero.
            Duration failureTestDuration = duration.dividedBy(failureCount);
            Instant currentTimestamp = timestamp;
            for (ElementText failure : ((FirebaseTestSuite) this.currentTestCase).failures) {
                // Each failure gets a fresh id and its own test case report, so two failures show
                // as two executions of one test.
                long testCaseId = reportTestCase(currentTimestamp);

                // The outcome is stamped one slot after the start, and the next failure begins
                // where this one ended.
                currentTimestamp = currentTimestamp.plus(failureTestDuration);
                Timestamp annTimestamp = this.taskTimestamps.withActual(currentTimestamp.toEpochMilli());
                // The failure text becomes a Throwable through toThrowable, and the id returned by
                // the store is attached to the failed outcome.
                Long exceptionId = (Long) exceptionDataStore.apply(toThrowable(failure));
                sink.reportOutcome(annTimestamp, testCaseId, true, false, exceptionId);

                // Returns the id after each execution; reportTestCase assigns a new one for the
                // next.
                this.resultPool.disposeId(currentTestCase);
            }

            // Uses the time left after the last failure, so the extra execution fills the final
            // slot.
            if (((FirebaseTestSuite) this.currentTestCase).flaky) {
                reportSkipped(failureTestDuration, currentTimestamp);
            }
        } else {
            // With no failures, one report spans the whole duration from the suite timestamp.
            reportSkipped(duration, timestamp);
        }
    }

    private long reportTestCase(Instant timestamp) {
        long testCaseId = this.resultPool.assignId(Preconditions.requireNonNull((FirebaseTestSuite) this.currentTestCase));
        Timestamp annTimestamp = this.taskTimestamps.withActual(timestamp.toEpochMilli());
        // Appends the suite's hostname in brackets, e.g. "login [emulator-1]"; a null hostname
        // prints as "[null]".
        String displayName = String.format("%s [%s]", ((FirebaseTestSuite) currentTestCase).name, Preconditions.requireNonNull(this.currentSuite).hostname);
        sink.reportTestCase(annTimestamp, testCaseId, null, displayName, ((FirebaseTestSuite) currentTestCase).className, false);
        // Sent only when the case has failures, so a flaky case sends the link with every
        // execution, including the final one.
        if (((FirebaseTestSuite) currentTestCase).webLink != null && ((FirebaseTestSuite) currentTestCase).failures.size() > 0) {
            sink.reportOutput(annTimestamp, testCaseId, ((FirebaseTestSuite) currentTestCase).webLink, false);
        }
        return testCaseId;
    }

    private void reportSkipped(Duration skippedDuration, Instant timestamp) {
        long testCaseId = reportTestCase(timestamp);
        // The outcome is stamped at the end of the given span and carries no exception id.
        Timestamp annTimestamp = this.taskTimestamps.withActual(timestamp.plus(skippedDuration).toEpochMilli());
        sink.reportOutcome(annTimestamp, testCaseId, false, Preconditions.requireNonNull((FirebaseTestSuite)currentTestCase).skipped, null);
        this.resultPool.disposeId(currentTestCase);
    }

    @Override
    protected TestCaseResult createTestCase() {
        // Every record created here is a FirebaseTestSuite, which is what the casts of
        // currentTestCase in this class rely on.
        return createTestSuite();
    }
}
