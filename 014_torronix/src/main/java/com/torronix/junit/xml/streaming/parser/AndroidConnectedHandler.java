/*
 * Reads the Android connected-test dialect of JUnit XML, where each suite carries device, flavor
 * and project values in property elements. It accepts testsuite or testsuites as the root.
 * startTestSuite resets those values for each suite, startProperty fills them, and the closing
 * properties tag sets a flag. readTestCaseAttributes checks that flag and then appends the three
 * values in brackets to the test case name, so a suite's properties block has to close before its
 * first testcase element. Any element other than properties and property goes to the base handler.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;

import static com.torronix.enterprise.java.Preconditions.checkNotNull;
import static com.torronix.enterprise.java.Preconditions.checkState;

class AndroidConnectedHandler extends DialectHandler<TestCase> {

    /**
     * Each value stays the empty string until a matching property is read, so a missing property
     * still shows up in the name as "[]".
     */
    private String device = "";
    private String flavor = "";
    private String project = "";
    /**
     * Becomes true at the closing properties tag and is reset at every testsuite start, so one
     * suite's properties never count for the next suite.
     */
    private boolean propertiesEnded;

    AndroidConnectedHandler(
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
        return Dialect.ANDROID_CONNECTED;
    }

    @Override
    protected Set<String> rootElementNames() {
        //Allow testsuite as root
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList("testsuite", "testsuites")));
    }

    @Override
    protected void startTestSuite(StartElement startElement) {
        // The reset happens before the base start, so values from an earlier suite in a testsuites
        // root cannot leak into this suite's test names.
        propertiesEnded = false;
        device = "";
        flavor = "";
        project = "";
        super.startTestSuite(startElement);
    }

    @Override
    protected void handleOtherStart(StartElement startElement) throws XMLStreamException {
        String localPart = startElement.getName().getLocalPart();
        switch (localPart) {
            case "properties":
                startProperties(startElement);
                break;
            case "property":
                startProperty(startElement);
                break;
            default:
                super.handleOtherStart(startElement);
                break;
        }
    }

    private void startProperty(StartElement startElement) {
        // Both attributes are required, and requireAttribute throws a ParseException naming the
        // file and line when either is absent.
        String name = requireAttribute(startElement, AttributeNames.NAME);
        String value = requireAttribute(startElement, AttributeNames.VALUE);
        switch (name) {
            case "device":
                device = value;
                break;
            case "flavor":
                flavor = value;
                break;
            case "project":
                project = value;
                break;
            // Unknown property names are logged and ignored rather than failing the parse. If a
            // known name appears twice, the later value wins.
            default:
                logger.debug("Unknown Property [{}={}]", name, value);
                break;
        }
    }

    private void startProperties(StartElement startElement) {
    }

    @Override
    protected void handleOtherEnd(EndElement endElement) {
        String localPart = endElement.getName().getLocalPart();
        switch (localPart) {
            case "properties":
                endProperties(endElement);
                break;
            case "property":
                endProperty(endElement);
                break;
            default:
                super.handleOtherEnd(endElement);
                break;
        }
    }

    @Override
    protected void readTestCaseAttributes(StartElement startElement) {
        // Fails when a testcase comes before this suite's closing properties tag, including suites
        // that have no properties element at all.
        checkState(propertiesEnded, () -> "properties element is missing");
        super.readTestCaseAttributes(startElement);
        TestCase currentTestCase = checkNotNull(this.currentTestCase);
        // The joining collector uses an empty delimiter and a single leading space. Example: name
        // "testFoo" with device "Pixel", flavor "free" and project "app" becomes "testFoo
        // [Pixel][free][app]".
        currentTestCase.name += Stream.of(device, flavor, project)
            .map(v -> "[" + v + "]")
            .collect(Collectors.joining("", " ", ""));
    }

    private void endProperty(EndElement endElement) {
    }

    private void endProperties(EndElement endElement) {
        // This flag is the only state readTestCaseAttributes checks before it accepts test cases.
        propertiesEnded = true;
    }
}
