/*
 * Streams JUnit XML for the ANDROID_CONNECTED dialect, where a properties block gives a device,
 * flavor and project. The property elements arrive through the base parser's unknown-element hooks
 * and are stored in three fields, and closing the properties element sets the finished flag. Each
 * test case's attributes go through the base class first, then its name gets the three values in
 * brackets. The same test on two devices therefore gets two different names. A test case met
 * before the properties block closes fails the state check.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Collections;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;

class AndroidConnectedParser extends JUnitXmlEventParser<TestCaseResult> {

    /**
     * Empty defaults keep the suffix well formed when a property is absent, giving "[]" for that
     * slot.
     */
    private String device = "";
    private String flavor = "";
    private String project = "";
    /**
     * Set only when the properties element ends; test cases are refused until then.
     */
    private boolean finished;

    AndroidConnectedParser(XMLEventReader xmlEventReader, String fileName, TestEventSink eventSink, Timestamp taskReferenceTimestamp, Function<Throwable, Long> exceptionDataStore) {
        super(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
    }

    @Override
    protected TestCaseResult createTestCase() {
        return new TestCaseResult();
    }

    @Override
    protected Dialect dialect() {
        return Dialect.ANDROID_CONNECTED;
    }

    @Override
    protected Set<String> knownElements() {
        // Elements outside this set, such as properties and property, reach onUnknownStart and
        // onUnknownEnd.
        return Collections.singleton("testsuite");
    }

    @Override
    protected void onUnknownStart(StartElement startElement) {
        switch (startElement.getName().getLocalPart()) {
            case "properties":
                onPropertiesStart(startElement);
                break;
            case "property":
                onPropertyStart(startElement);
                break;
            default:
                super.onUnknownStart(startElement);
        }
    }

    private void onPropertyStart(StartElement startElement) {
        // A property element must carry both attributes; getAttributeByName returns null for a
        // missing one and the getValue call then throws.
        String name = startElement.getAttributeByName(AttributeNames.NAME).getValue();
        String value = startElement.getAttributeByName(AttributeNames.VALUE).getValue();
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
            default:
                // Other property names are only logged, so extra metadata does not stop parsing.
                log.debug("Unknown Property [{}={}]", name, value);
        }
    }

    private void onPropertiesStart(StartElement startElement) {
        // ignore metadata
    }

    @Override
    protected void onUnknownEnd(EndElement endElement) {
        switch (endElement.getName().getLocalPart()) {
            case "properties":
                onPropertiesEnd(endElement);
                break;
            case "property":
                onPropertyEnd(endElement);
                break;
            default:
                super.onUnknownEnd(endElement);
        }
    }

    private void onPropertyEnd(EndElement endElement) {
        // ignore metadata
    }

    private void onPropertiesEnd(EndElement endElement) {
        // Marks the metadata as complete; every later test case depends on this flag.
        finished = true;
    }

    @Override
    protected void onTestCaseAttributes(StartElement startElement) {
        // Checked before delegating, so a report with no properties block stops at its first test
        // case.
        Preconditions.checkState(finished, () -> "properties element is missing");

        super.onTestCaseAttributes(startElement);

        // The base handler must have set currentTestCase by this point.
        TestCaseResult testCase = Preconditions.requireNonNull(this.currentTestCase);
        // Example: device Pixel, flavor free and project app turn test name foo into "foo
        // [Pixel][free][app]"; the joining prefix supplies the leading space.
        String propertiesPrefix = Stream.of(device, flavor, project)
                .map(prop -> "[" + prop + "]")
                .collect(Collectors.joining("", " ", ""));
        testCase.name += propertiesPrefix;
    }
}
