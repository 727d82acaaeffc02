/*
 * Reads generic JUnit XML with either testsuites or testsuite as root. Unlike the base, it only
 * logs unknown elements. A flakyFailure element sets the test's flaky flag, and each stackTrace
 * element is read as one failure. Together these make finishTestCase report the retries and a
 * final passing run.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;

class GenericHandler extends DialectHandler<TestCase> {

    GenericHandler(
        XMLEventReader xmlEventReader,
        String fileName,
        EventSink eventSink,
        Timestamp taskReferenceTimestamp,
        Function<Throwable, Long> exceptionDataStore
    ) {
        super(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
    }

    @Override
    protected TestCase createTestCase() {
        return new TestCase();
    }

    @Override
    protected Dialect dialect() {
        return Dialect.GENERIC;
    }

    @Override
    protected Set<String> rootElementNames() {
        Set<String> rootElements = new HashSet<>();
        rootElements.add("testsuites");
        rootElements.add("testsuite");
        return Collections.unmodifiableSet(rootElements);
    }

    @Override
    protected void handleOtherStart(StartElement startElement) throws XMLStreamException {
        String localPart = startElement.getName().getLocalPart();
        switch (localPart) {
            case "flakyFailure":
                // Example: a testcase with two flakyFailure elements, each holding a stackTrace,
                // ends with two failures plus the flaky flag, so its time is split into three
                // shares.
                markFlakyFailure(startElement);
                break;
            case "stackTrace":
                readStackTrace(startElement);
                break;
            default:
                // Unknown start tags are logged and skipped instead of throwing. Any text inside
                // them goes to the no-op text handler.
                logger.debug("Unknown start element found: {}", startElement);
        }
    }

    @Override
    protected void handleOtherEnd(EndElement endElement) {
        String localPart = endElement.getName().getLocalPart();
        switch (localPart) {
            case "flakyFailure":
            case "stackTrace":
                //Already handled
                break;
            default:
                logger.debug("Unknown end element found: {}", endElement);
        }
    }

    private void readStackTrace(StartElement startElement) throws XMLStreamException {
        //We interpret stackTrace elements like failure elements.
        readFailure(startElement);
    }

    private void markFlakyFailure(StartElement startElement) {
        // currentTestCase() makes a flakyFailure outside a testcase fail.
        currentTestCase().hasFlakyFailure = true;
    }
}
