/*
 * Turns a JUnit XML report, given as a file or a stream, into test events. It picks a
 * dialect-specific parser and runs it over a StAX event reader from one shared factory, set up
 * once with DTDs and external entities turned off. The stream overload owns the stream it receives
 * and closes it in every case. XMLStreamException and IOException, including a missing file,
 * surface as JUnitXmlParseException. The parser is built only after the start-document event has
 * been consumed.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public class ReportParser {
    private static final XMLInputFactory FACTORY;

    static {
        // With DTD support and external entities off, the reader neither fetches nor expands
        // content named by the document.
        FACTORY = XMLInputFactory.newInstance();
        FACTORY.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        FACTORY.setProperty(XMLInputFactory.SUPPORT_DTD, false);
    }

    public static void parse(File report, Dialect dialect, Timestamp taskReferenceTimestamp, TestEventSink eventSink, Function<Throwable, Long> exceptionDataStore) {
        try (InputStream in = new FileInputStream(report)) {
            // Parsers receive the bare file name, without its directories.
            parse(in, report.getName(), dialect, taskReferenceTimestamp, eventSink, exceptionDataStore);
        } catch (IOException e) {
            throw new JUnitXmlParseException(e);
        }
    }

    @SuppressFBWarnings("XXE_XMLSTREAMREADER")
    public static void parse(InputStream report, String fileName, Dialect dialect, Timestamp taskReferenceTimestamp, TestEventSink eventSink, Function<Throwable, Long> exceptionDataStore) {
        try (InputStream in = report) {
            XMLEventReader xmlEventReader = FACTORY.createXMLEventReader(in);
            // A reader with no events at all is refused before any parser is built.
            if (!xmlEventReader.hasNext()) {
                throw new JUnitXmlParseException("Missing root element.");
            }
            createParser(xmlEventReader, fileName, dialect, taskReferenceTimestamp, eventSink, exceptionDataStore).parseDocument();
        } catch (XMLStreamException | IOException e) {
            throw new JUnitXmlParseException(e);
        }
    }

    private static JUnitXmlEventParser<?> createParser(XMLEventReader xmlEventReader, String fileName, Dialect dialect, Timestamp taskReferenceTimestamp, TestEventSink eventSink, Function<Throwable, Long> exceptionDataStore) throws XMLStreamException {
        // Consumes the start-document event, so the chosen parser starts after it; a reader whose
        // first event is anything else fails here.
        Preconditions.checkState(xmlEventReader.nextEvent().isStartDocument(), () -> "xmlEventReader is in invalid state, StartDocument expected");
        switch (dialect) {
            case ANDROID_FIREBASE:
                return new FirebaseParser(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
            case ANDROID_CONNECTED:
                return new AndroidConnectedParser(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
            case GENERIC:
                return new GenericParser(xmlEventReader, fileName, eventSink, taskReferenceTimestamp, exceptionDataStore);
            // Reached only for a constant without a case above; the message quotes each constant
            // in declaration order, joined by "or".
            default: {
                String expectedDialects = Arrays.stream(Dialect.values())
                        .map(knownDialect -> '\'' + knownDialect.toString() + '\'')
                        .collect(Collectors.joining(" or "));
                throw new JUnitXmlParseException(String.format("Unsupported dialect '%s', expected either %s", dialect, expectedDialects));
            }
        }
    }
}
