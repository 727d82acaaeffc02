/*
 * Parses the GENERIC dialect with plain TestCaseResult records, treating both testsuites and
 * testsuite as known elements. Every other element, at its start or its end, is only logged at
 * debug level and is not passed on to the base handling. Reports with extra elements therefore
 * still parse.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;

class GenericParser extends JUnitXmlEventParser<TestCaseResult> {
    GenericParser(XMLEventReader xmlEventReader, String fileName, TestEventSink eventSink, Timestamp taskReferenceTimestamp, Function<Throwable, Long> exceptionDataStore) {
        super(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
    }

    @Override
    protected TestCaseResult createTestCase() {
        return new TestCaseResult();
    }

    @Override
    protected Dialect dialect() {
        return Dialect.GENERIC;
    }

    @Override
    protected Set<String> knownElements() {
        // A new read-only set is built on each call.
        HashSet<String> elements = new HashSet<>();
        elements.add("testsuites");
        elements.add("testsuite");
        return Collections.unmodifiableSet(elements);
    }

    @Override
    protected void onUnknownStart(StartElement startElement) {
        // Unlike the other dialects, super is not called, so unknown elements never reach the base
        // class's handling.
        log.debug("Unknown start element found: {}", startElement);
    }

    @Override
    protected void onUnknownEnd(EndElement endElement) {
        log.debug("Unknown end element found: {}", endElement);
    }
}
