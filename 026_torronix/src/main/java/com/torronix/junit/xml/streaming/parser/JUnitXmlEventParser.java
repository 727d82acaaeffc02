/*
 * Streams a JUnit XML report through a StAX event reader and turns each testcase element into test
 * events sent to a TestEventSink. parseDocument first checks the opening element against the
 * subclass's known names, then hands each start and end element to an overridable on... hook. The
 * currentSuite and currentTestCase fields carry the open testsuite and testcase between events.
 * Testcase attributes go through the attributeHandlers map, and failure and output texts collect
 * on the test case. At the testcase end tag everything is reported, with timestamps derived from
 * the suite's start time.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.torronix.enterprise.util.Preconditions.checkArgument;
import static com.torronix.enterprise.util.Preconditions.requireNonNull;
import static com.torronix.enterprise.util.Preconditions.requireNull;

@SuppressWarnings("squid:S1192")
abstract class JUnitXmlEventParser<T extends TestCaseResult> {
    protected static final Logger log = LoggerFactory.getLogger(JUnitXmlEventParser.class);

    protected static final Consumer<String> noOp = s -> { };

    protected final XMLEventReader reader;

    private final String fileName;

    /**
     * Gives each test case a numeric id while it is being reported; onTestCaseEnd assigns the id
     * and disposes of it once the outcome has been sent.
     */
    protected final IdStore<TestCaseResult> resultPool = HashBasedIdStore.createDefault();

    protected final TestEventSink sink;

    protected final Timestamp taskTimestamps;

    /**
     * Turns the first failure's Throwable into the id passed as exceptionDataId with the outcome.
     */
    protected final Function<Throwable, Long> exceptionDataStore;

    /**
     * Keyed by attribute local name and filled by registerAttributeHandlers during construction;
     * field initializers run before the constructor body, so the map already exists when that call
     * runs.
     */
    protected Map<String, Consumer<String>> attributeHandlers = new HashMap<>();
    /**
     * Receives character data of elements whose start hook did not read their text; the default
     * discards it.
     */
    protected Consumer<String> textHandler = noOp;

    /**
     * Set at a testsuite start tag and cleared at its end tag; a second testsuite start while one
     * is open fails requireNull, so suites cannot nest.
     */
    @Nullable
    protected SuiteState currentSuite;

    @Nullable
    protected T currentTestCase;

    JUnitXmlEventParser(XMLEventReader xmlEventReader, String fileName, TestEventSink eventSink, Timestamp taskReferenceTimestamp, Function<Throwable, Long> exceptionDataStore) {
        this.reader = xmlEventReader;
        this.fileName = fileName;
        this.sink = eventSink;
        this.taskTimestamps = taskReferenceTimestamp;
        this.exceptionDataStore = exceptionDataStore;

        // Runs before any subclass constructor body, so an override cannot rely on the subclass's
        // own fields being set yet.
        registerAttributeHandlers();
    }

    public void parseDocument() throws XMLStreamException {
        // Only peeks at the next event, so it must run before the loop consumes anything.
        checkDialect();

        while (reader.hasNext()) {
            XMLEvent event = reader.nextEvent();
            // startElement is used for element tags that do not have text content or that only do partially
            if (event.isStartElement()) {
                StartElement startElement = event.asStartElement();
                String elementName = startElement.getName().getLocalPart();
                switch (elementName) {
                    case "testsuites":
                        onTestSuitesStart(startElement);
                        break;
                    case "testsuite":
                        requireNull(currentSuite);
                        // The SuiteState exists before the hook is called, so onTestSuiteStart can
                        // write the timestamp and hostname into it.
                        currentSuite = new SuiteState();
                        onTestSuiteStart(startElement);
                        break;
                    case "testcase":
                        requireNull(currentTestCase);
                        // Created before its attributes are read, because every attribute handler
                        // writes into currentTestCase.
                        currentTestCase = createTestCase();
                        onTestCaseAttributes(startElement);
                        break;
                    case "failure":
                        requireNonNull(currentTestCase);
                        onFailureStart(startElement);
                        break;
                    // Its text lands in the same failures list as a failure element's text.
                    case "error": // we treat errors as failures
                        requireNonNull(currentTestCase);
                        onFailureStart(startElement);
                        break;
                    case "skipped":
                        requireNonNull(currentTestCase);
                        onSkippedStart(startElement);
                        break;
                    // Unlike failure and skipped, output tags are accepted with no open test case.
                    case "system-err":
                        onSystemOutputStart(startElement, true);
                        break;
                    case "system-out":
                        onSystemOutputStart(startElement, false);
                        break;
                    default:
                        onUnknownStart(startElement);
                }
            }

            if (event.isEndElement()) {
                EndElement endElement = event.asEndElement();
                String elementName = endElement.getName().getLocalPart();
                switch (elementName) {
                    case "testsuites":
                        onTestSuitesEnd(endElement);
                        break;
                    case "testsuite":
                        requireNonNull(currentSuite);
                        onTestSuiteEnd(endElement);
                        // Cleared only after the hook, so an overriding onTestSuiteEnd can still
                        // read the suite.
                        currentSuite = null;
                        break;
                    case "testcase":
                        requireNonNull(currentTestCase);
                        onTestCaseEnd(endElement);
                        // Cleared after onTestCaseEnd, which reads currentTestCase to build its
                        // events.
                        currentTestCase = null;
                        break;
                    // Usually not reached, because onFailureStart reads the text with
                    // getElementText, which also consumes the matching end tag.
                    case "failure":
                        onFailureEnd(endElement);
                        break;
                    case "error": // we treat errors as failures
                        onFailureEnd(endElement);
                        break;
                    case "skipped":
                        onSkippedEnd(endElement);
                        break;
                    case "system-err":
                        onSystemOutputEnd(endElement);
                        break;
                    case "system-out":
                        onSystemOutputEnd(endElement);
                        break;
                    default:
                        onUnknownEnd(endElement);
                }
            }

            // characters events are used for element tags that have text context and is embedded between a start and an end element
            if (event.isCharacters()) {
                Characters characters = event.asCharacters();

                // Whitespace that a DTD marks as ignorable is skipped; all other text, including
                // whitespace between tags, goes to textHandler.
                if (!characters.isIgnorableWhiteSpace()) {
                    textHandler.accept(characters.getData());
                }
            }
        }
    }

    private void checkDialect() throws XMLStreamException {
        // Compares only the local name of the next event, without consuming it, against
        // knownElements(); a mismatch reports the file name and dialect() in the message.
        String localPart = reader.peek().asStartElement().getName().getLocalPart();

        checkArgument(
            knownElements().contains(localPart),
            () -> String.format("The contents of the JUnit XML '%s' does not match the '%s' dialect.", fileName, dialect())
        );
    }

    protected abstract T createTestCase();

    protected abstract Dialect dialect();

    /**
     * Local names accepted as the first element of a file of this dialect.
     */
    protected abstract Set<String> knownElements();

    /*
        Attribute handlers
        ------------------
    */
    protected void registerAttributeHandlers() {
        attributeHandlers.put("name", this::applyName);
        attributeHandlers.put("classname", this::applyClassName);
        attributeHandlers.put("time", this::applyTime);
    }

    private void applyName(String value) {
        requireNonNull(currentTestCase).setName(value.trim());
    }

    private void applyClassName(String value) {
        requireNonNull(currentTestCase).setClassName(value.trim());
    }

    /**
     * A negative time is recorded as a failure text and then stored as zero, so setDuration never
     * sees it and the case is reported as failed.
     */
    private void applyTime(String value) {
        Duration parsed = parseSeconds(value);

        if (parsed.isNegative()) {
            addFailure("Negative duration detected: " + parsed);
            parsed = Duration.ZERO;
        }
        requireNonNull(currentTestCase).setDuration(parsed);
    }

    private static Duration parseSeconds(String value) {
        // Seconds are rounded to whole milliseconds: "2.5" gives 2500 ms, "0.0004" rounds to 0 ms,
        // and "-2" gives -2000 ms, which applyTime reports as "Negative duration detected: PT-2S".
        double time = Double.parseDouble(value);
        long millis = Math.round(time * TimeUnit.SECONDS.toMillis(1));
        return Duration.ofMillis(millis);
    }

    /*
        Event handlers
        --------------
    */
    protected void onSkippedStart(StartElement startElement) {
        // Only sets the flag; any text inside the skipped element is left to textHandler.
        requireNonNull(currentTestCase).skipped = true;
    }

    protected void onSkippedEnd(EndElement endElement) {
        // Do nothing
    }

    protected void onFailureStart(StartElement startElement) throws XMLStreamException {
        // getElementText consumes the text and the end tag; a failure with no text adds an empty
        // string, which toThrowable later turns into a blank-trace error.
        addFailure(reader.getElementText());
    }

    private void addFailure(String elementText) {
        requireNonNull(currentTestCase).failures.add(new ElementText(elementText));
    }

    protected void onFailureEnd(EndElement endElement) {
        // Do nothing
    }

    protected void onSystemOutputStart(StartElement startElement, boolean stdErr) throws XMLStreamException {
        // Outside a test case the text is not read, so its characters reach textHandler and its
        // end tag reaches onSystemOutputEnd.
        if (currentTestCase != null) {
            // Don't include system out outside of a test case context
            currentTestCase.systemOutputs.add(new SystemOutput(reader.getElementText(), stdErr));
        }
    }

    protected void onSystemOutputEnd(EndElement endElement) {
        // Do nothing
    }

    protected void onUnknownStart(StartElement startElement) {
        // Any element name the switch does not handle aborts parsing unless a subclass overrides
        // this hook.
        throw new JUnitXmlParseException(String.format("Unknown element encountered '%s'", startElement.getName()));
    }

    protected void onUnknownEnd(EndElement endElement) {
        throw new JUnitXmlParseException(String.format("Unknown element encountered '%s'", endElement.getName()));
    }

    protected void onTestCaseAttributes(StartElement startElement) {
        // Collect all attributes
        Iterator<Attribute> attributes = startElement.getAttributes();

        while (attributes.hasNext()) {
            Attribute attribute = attributes.next();
            // Dispatch uses only the local name, so a namespace prefix on an attribute does not
            // change which handler runs.
            Consumer<String> handler = attributeHandlers.get(attribute.getName().getLocalPart());
            if (handler == null) {
                log.debug("Unhandled attribute in testcase [{}]", attribute.getName());
                continue;
            }
            handler.accept(attribute.getValue());
        }
    }

    protected void onTestCaseEnd(EndElement endElement) {
        // Test cases have no start time of their own, so the enclosing suite's parsed timestamp is
        // used for the test start and for every output line.
        Instant suiteTimestamp = requireNonNull(requireNonNull(currentSuite).timestamp);
        Timestamp testCaseStart = taskTimestamps.withActual(suiteTimestamp.toEpochMilli());

        T testCase = requireNonNull(currentTestCase);
        long testId = resultPool.assignId(testCase);

        final boolean isTest = false;
        // Reported with no parent id and isTest false.
        sink.reportTestCase(testCaseStart, testId, null, testCase.name, testCase.className, isTest);

        boolean failed = !currentTestCase.failures.isEmpty();

        // Only the first failure becomes the stored exception; later failure texts are kept but
        // not reported.
        Long exceptionId = failed ? exceptionDataStore.apply(toThrowable(currentTestCase.failures.get(0))) : null;
        // Captured output is sent only for failed cases, but it is cleared in either case.
        if (failed) {
            for (SystemOutput systemOutput : currentTestCase.systemOutputs) {
                Timestamp outputTimestamp = taskTimestamps.withActual(suiteTimestamp.toEpochMilli());
                sink.reportOutput(outputTimestamp, testId, systemOutput.text, systemOutput.stdErr);
            }
        }
        currentTestCase.systemOutputs.clear();

        // Outcome time is suite start plus test duration: a suite at epoch millisecond 1000 with
        // time="2.5" passes 3500; the duration must already have been set by the time attribute.
        Timestamp outcomeTimestamp = taskTimestamps.withActual(suiteTimestamp.plus(requireNonNull(testCase.duration)).toEpochMilli());
        sink.reportOutcome(outcomeTimestamp, testId, failed, currentTestCase.skipped, exceptionId);

        resultPool.disposeId(currentTestCase);
    }

    /**
     * If the text is not a readable trace, the InvalidStacktrace itself is returned with an empty
     * stack, so the stored exception describes the parse error. When parsing failed after the
     * header, its cause holds the partially parsed exception.
     */
    protected static Throwable toThrowable(ElementText failureText) {
        try {
            return StacktraceParser.parse(requireNonNull(failureText.content));
        } catch (InvalidStacktrace e) {
            e.setStackTrace(new StackTraceElement[0]);
            return e;
        }
    }

    protected void onTestSuiteStart(StartElement startElement) {
        // Every testsuite needs timestamp and hostname attributes. The timestamp is tried as an
        // ISO date-time with an offset, then without one as UTC, then in the legacy textual
        // format.
        String rawTimestamp = startElement.getAttributeByName(AttributeNames.TIMESTAMP).getValue();
        SuiteState suite = requireNonNull(currentSuite);
        suite.timestamp = TimestampParser.parse(rawTimestamp);
        suite.hostname = startElement.getAttributeByName(AttributeNames.HOSTNAME).getValue();
    }

    protected void onTestSuiteEnd(EndElement endElement) {
        // Do nothing
    }

    protected void onTestSuitesStart(StartElement startElement) {
        // Do nothing
    }

    protected void onTestSuitesEnd(EndElement endElement) {
        // Do nothing
    }
}
