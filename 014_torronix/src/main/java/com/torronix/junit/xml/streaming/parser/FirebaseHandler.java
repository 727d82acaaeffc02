/*
 * Reads the Firebase dialect, which needs a testsuites root. The "flaky" attribute sets the test
 * case's flaky flag, and a webLink element stores its text on the test case. Test names get the
 * suite name in brackets. Output reporting is replaced: only the web link is sent, and only for
 * failing tests, so collected system-out and system-err text is not forwarded.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.time.Instant;
import java.util.Collections;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;

import static com.torronix.enterprise.java.Preconditions.checkNotNull;

class FirebaseHandler extends DialectHandler {

    FirebaseHandler(
        XMLEventReader xmlEventReader,
        String fileName,
        EventSink eventSink,
        Timestamp taskReferenceTimestamp,
        Function<Throwable, Long> exceptionDataStore
    ) {
        super(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
    }

    @Override
    protected void registerAttributeHandlers() {
        super.registerAttributeHandlers();
        // This runs from the base constructor. parseBoolean maps only "true", in any case, to
        // true. A flaky test gets a final passing execution in finishTestCase.
        attributeHandlers.put("flaky", (Consumer<String>) value -> checkNotNull((FirebaseTestCase) currentTestCase).hasFlakyFailure = Boolean.parseBoolean(value));
    }

    @Override
    protected TestCase createTestCase() {
        // The test case is created as a FirebaseTestCase, which is what the casts throughout this
        // class depend on.
        return createFirebaseTestCase();
    }

    protected FirebaseTestCase createFirebaseTestCase() {
        return new FirebaseTestCase();
    }

    @Override
    protected Dialect dialect() {
        return Dialect.ANDROID_FIREBASE;
    }

    @Override
    protected Set<String> rootElementNames() {
        return Collections.singleton("testsuites");
    }

    @Override
    protected void handleOtherStart(StartElement startElement) throws XMLStreamException {
        String localPart = startElement.getName().getLocalPart();
        if ("webLink".equals(localPart)) {
            readWebLink(startElement);
            return;
        }
        super.handleOtherStart(startElement);
    }

    private void readWebLink(StartElement startElement) {
        // currentTestCase() makes a webLink outside a testcase fail. The checked
        // XMLStreamException is wrapped because this method does not declare it.
        try {
            ((FirebaseTestCase) currentTestCase()).webLink = eventReader.getElementText();
        } catch (XMLStreamException e) {
            throw new ParseException("Could not read weblink content", e);
        }
    }

    @Override
    protected String testCaseName(TestCase testCase) {
        // The base class calls this raw-typed override, which forwards to the FirebaseTestCase
        // overload below.
        return testCaseName((FirebaseTestCase) testCase);
    }

    @Override
    protected void reportOutputs(Instant actual, long testCaseId) {
        Timestamp timestamp = taskTimestamp.withActual(actual.toEpochMilli());
        //Report link to firebase when tests are failing.
        if ((((FirebaseTestCase) currentTestCase()).webLink != null) && (!((FirebaseTestCase) currentTestCase()).failures.isEmpty())) {
            sink.recordSystemOutput(
                timestamp,
                testCaseId,
                checkNotNull(((FirebaseTestCase) currentTestCase()).webLink),
                false
            );
        }
    }

    protected String testCaseName(FirebaseTestCase testCase) {
        // Example: test "testLogin" in suite "Pixel2-28" is reported as "testLogin [Pixel2-28]".
        return String.format("%s [%s]", ((FirebaseTestCase) currentTestCase()).name, checkNotNull(currentSuite).name);
    }
}
