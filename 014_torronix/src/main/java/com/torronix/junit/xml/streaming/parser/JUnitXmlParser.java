/*
 * Entry point that parses a JUnit XML report from a file or a stream. It builds a StAX event
 * reader from one shared factory with external entities and DTDs turned off, consumes the
 * StartDocument event, picks the handler for the requested dialect and runs its parse. IO and XML
 * stream errors are rethrown as ParseException, and the input stream is closed when parsing ends.
 */
package com.torronix.junit.xml.streaming.parser;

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

import static com.torronix.enterprise.java.Preconditions.checkState;

public class JUnitXmlParser {

    /**
     * A single factory is shared by every call and configured once in the static block below.
     */
    private static final XMLInputFactory factory = XMLInputFactory.newInstance();

    static {
        // Turns off external entity resolution and DTD processing for every reader this factory
        // creates.
        factory.setProperty("javax.xml.stream.isSupportingExternalEntities", false);
        factory.setProperty("javax.xml.stream.supportDTD", false);
    }

    public static void parseFile(
        File report,
        Dialect dialect,
        com.torronix.scan.plugin.internal.timestamp.Timestamp taskReferenceTimestamp,
        EventSink eventSink,
        Function<Throwable,Long> exceptionDataStore
    ) {
        try (FileInputStream inputStream = new FileInputStream(report)) {
            // The file's short name, not its full path, is what appears in error messages.
            parseStream(inputStream, report.getName(), dialect, taskReferenceTimestamp, eventSink, exceptionDataStore);
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }

    /**
     * The FindBugs XXE warning is suppressed because the shared factory already has those features
     * turned off.
     */
    @SuppressFBWarnings("XXE_XMLSTREAMREADER")
    public static void parseStream(
        InputStream content,
        String sourceLocation,
        Dialect dialect,
        com.torronix.scan.plugin.internal.timestamp.Timestamp taskReferenceTimestamp, EventSink eventSink,
        Function<Throwable,Long> exceptionDataStore
    ) {
        // The caller's stream is closed when parsing ends, on failure too.
        try (InputStream in = content) {
            XMLEventReader xmlEventReader = factory.createXMLEventReader(in);
            // An input that yields no events at all is rejected before any handler is built.
            if (!xmlEventReader.hasNext()) {
                throw new ParseException("Missing root element.");
            }
            DialectHandler dialectHandler = createHandler(xmlEventReader, sourceLocation, dialect, taskReferenceTimestamp, eventSink, exceptionDataStore);
            dialectHandler.parse();
        } catch (XMLStreamException | IOException e) {
            throw new ParseException(e);
        }
    }

    private static DialectHandler<?> createHandler(
        XMLEventReader xmlEventReader,
        String sourceLocation,
        Dialect dialect,
        com.torronix.scan.plugin.internal.timestamp.Timestamp taskReferenceTimestamp,
        EventSink eventSink,
        Function<Throwable,Long> exceptionDataStore
    ) throws XMLStreamException {
        // Consuming StartDocument here is required, because the handler's root check peeks the
        // very next event and expects a start element.
        checkState(xmlEventReader.nextEvent().isStartDocument(), () -> "xmlEventReader is in invalid state, StartDocument expected");
        switch (dialect) {
            case ANDROID_FIREBASE:
                return new FirebaseHandler(xmlEventReader, sourceLocation, eventSink, taskReferenceTimestamp, exceptionDataStore);
            case ANDROID_CONNECTED:
                return new AndroidConnectedHandler(xmlEventReader, sourceLocation, eventSink, taskReferenceTimestamp, exceptionDataStore);
            case GENERIC:
                return new GenericHandler(xmlEventReader, sourceLocation, eventSink, taskReferenceTimestamp, exceptionDataStore);
            case TYCHO_SUREFIRE:
                return new TychoSurefireHandler(xmlEventReader, sourceLocation, eventSink, taskReferenceTimestamp, exceptionDataStore);
            default:
                // Reached only for a Dialect value that has no case above. The message lists every
                // value, each in quotes and joined by " or ".
                String expected = Arrays.stream(Dialect.values())
                    .map(d -> "'" + d + "'")
                    .collect(Collectors.joining(" or "));
                throw new ParseException(String.format("Unsupported dialect '%s', expected either %s", dialect, expected));
        }
    }
}
