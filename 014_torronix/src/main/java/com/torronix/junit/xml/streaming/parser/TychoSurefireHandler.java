/*
 * Handles the Tycho Surefire dialect, which extends the generic handler so that suites are
 * reported as entries themselves. A suite's clock starts at the task reference time instead of a
 * document timestamp. A suite record is written when the suite starts and one non-failed execution
 * at start plus the suite's time when it ends. Because the suite now has a tracker id, the base
 * handler gives its test cases that id as their parent.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.time.Duration;
import java.time.Instant;
import java.util.function.Function;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;

import static com.torronix.enterprise.java.Preconditions.checkNotNull;

class TychoSurefireHandler extends GenericHandler {

    TychoSurefireHandler(
        XMLEventReader xmlEventReader,
        String fileName,
        EventSink eventSink,
        Timestamp taskReferenceTimestamp,
        Function<Throwable, Long> exceptionDataStore
    ) {
        super(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
    }

    @Override
    protected void startTestSuite(StartElement startElement) {
        TestSuite testSuite = checkNotNull(currentSuite);
        testSuite.start(Instant.ofEpochMilli(taskTimestamp.normalized));
        Attribute timeAttribute = startElement.getAttributeByName(AttributeNames.TIME);
        // The seconds value is truncated, not rounded. Example: "2.5009" gives 2500.9, which the
        // cast makes 2500 ms.
        testSuite.duration = Duration.ofMillis((long) (Double.parseDouble(timeAttribute.getValue()) * 1000));
        testSuite.name = requireAttribute(startElement, AttributeNames.NAME);
        Timestamp timestamp = taskTimestamp.withActual(checkNotNull(testSuite.startTime).toEpochMilli());
        // Recorded with no parent, with the suite name as both name and class name, and with the
        // suite flag set.
        sink.recordTestCase(timestamp, tracker.idOf(testSuite), null, testSuite.name, testSuite.name, true);
    }

    @Override
    protected void endTestSuite(EndElement endElement) {
        TestSuite testSuite = checkNotNull(currentSuite);
        // The suite's end time comes from its declared time attribute, not from the clock that the
        // test cases advanced.
        Timestamp timestamp = taskTimestamp.withActual(checkNotNull(testSuite.startTime)
            .plus(checkNotNull(testSuite.duration))
            .toEpochMilli());
        sink.recordExecution(timestamp, tracker.consumeId(testSuite), false, false, null);
    }

    @Override
    protected Dialect dialect() {
        return Dialect.TYCHO_SUREFIRE;
    }
}
