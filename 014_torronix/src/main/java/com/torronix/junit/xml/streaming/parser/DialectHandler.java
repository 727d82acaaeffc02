/*
 * Drives a one-pass StAX read of a JUnit XML report and turns it into EventSink calls. parse first
 * checks the root element against the dialect, then pulls events. Known elements go to overridable
 * hooks and unknown ones to handleOtherStart and handleOtherEnd. currentSuite and currentTestCase
 * are set at their start tags and cleared at their end tags, and null checks reject nesting or
 * elements out of place. When a testcase ends, finishTestCase replays its failures, outputs and
 * duration as records on the suite's running clock. Subclasses supply the test case type, the
 * dialect, the allowed roots and any extra attribute handlers.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.plugin.internal.ids.Hashable;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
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

import javax.xml.namespace.QName;
import javax.xml.stream.Location;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.torronix.enterprise.java.Preconditions.checkArgument;
import static com.torronix.enterprise.java.Preconditions.checkNotNull;
import static com.torronix.enterprise.java.Preconditions.checkNull;

/**
 * The JUnit XML format is quite loose, so we need an extension point where each dialect
 * can handle a few differences.
 */
abstract class DialectHandler<T extends TestCase> {

    protected static final Logger logger = LoggerFactory.getLogger(DialectHandler.class);
    /**
     * Default text handler. Character events that reach the main loop, rather than being read by
     * getElementText, are passed to textHandler and so are dropped unless a subclass assigns
     * another consumer.
     */
    protected static final Consumer<String> noOp = (x) -> {
    };

    protected final XMLEventReader eventReader;
    private final String fileName;
    /**
     * Supplies the ids passed to the sink. Test cases are keyed through their Hashable content,
     * which is name and class name.
     */
    protected final IdStore<Hashable> tracker = IdStores.create();
    protected final EventSink sink;
    protected final Timestamp taskTimestamp;
    protected final Function<Throwable, Long> exceptionData;

    /**
     * Maps testcase attribute local names to setters. It is filled from the constructor, so an
     * override of registerAttributeHandlers runs before the subclass's own field initializers and
     * constructor body.
     */
    protected Map<String, Consumer<String>> attributeHandlers = new HashMap<>();
    protected Consumer<String> textHandler = noOp;

    /**
     * Non-null only between a testsuite start tag and its end tag.
     */
    protected TestSuite currentSuite;

    /**
     * Non-null only between a testcase start tag and its end tag. The attribute handlers and
     * failure readers rely on this.
     */
    protected T currentTestCase;

    DialectHandler(
        XMLEventReader xmlEventReader,
        String fileName,
        EventSink eventSink,
        Timestamp taskReferenceTimestamp,
        Function<Throwable, Long> exceptionDataStore
    ) {
        this.eventReader = xmlEventReader;
        this.fileName = fileName;
        this.sink = eventSink;
        this.taskTimestamp = taskReferenceTimestamp;
        this.exceptionData = exceptionDataStore;
        registerAttributeHandlers();
    }

    /**
     * Expects the reader to be just past StartDocument, which createHandler ensures. That way the
     * peek in verifyRootElement sees the root start tag, and the loop then still dispatches that
     * root normally.
     */
    public void parse() throws XMLStreamException {
        verifyRootElement();
        while (eventReader.hasNext()) {
            XMLEvent next = eventReader.nextEvent();
            if (next.isStartElement()) {
                StartElement startElement = next.asStartElement();
                switch (startElement.getName().getLocalPart()) {
                    case "testsuites":
                        startRoot(startElement);
                        break;
                    case "testsuite":
                        // A testsuite start while a suite is still open fails, so nested suites
                        // are rejected.
                        checkNull(currentSuite);
                        currentSuite = new TestSuite();
                        startTestSuite(startElement);
                        break;
                    case "testcase":
                        // Rejects a testcase nested in another testcase. The new instance exists
                        // before the attribute handlers run, because they write into
                        // currentTestCase.
                        checkNull(currentTestCase);
                        currentTestCase = createTestCase();
                        readTestCaseAttributes(startElement);
                        break;
                    case "system-err":
                        // system-err and system-out share one reader, and the flag records which
                        // stream the text came from.
                        readSystemOutput(startElement, true);
                        break;
                    case "system-out":
                        readSystemOutput(startElement, false);
                        break;
                    //Errors and failures are rolled up together
                    case "error":
                    case "failure":
                        // A failure or error outside a testcase fails here instead of being
                        // attached to nothing.
                        checkNotNull(currentTestCase);
                        readFailure(startElement);
                        break;
                    case "skipped":
                        checkNotNull(currentTestCase);
                        markSkipped(startElement);
                        break;
                    default:
                        handleOtherStart(startElement);
                        break;
                }
                // Each event is classified exactly once, so a start or end tag never also falls
                // through to the character check below.
                continue;
            }
            if (next.isEndElement()) {
                EndElement endElement = next.asEndElement();
                switch (endElement.getName().getLocalPart()) {
                    case "testsuites":
                        endRoot(endElement);
                        break;
                    case "testsuite":
                        checkNotNull(currentSuite);
                        endTestSuite(endElement);
                        // The suite is cleared only after the end hook, so endTestSuite can still
                        // read its start time and duration.
                        currentSuite = null;
                        break;
                    case "testcase":
                        checkNotNull(currentTestCase);
                        finishTestCase(endElement);
                        // Cleared after finishTestCase, which reports through currentTestCase()
                        // and needs the instance still in place.
                        currentTestCase = null;
                        break;
                    case "error":
                    case "failure":
                        // These end hooks do nothing by default. The element text was already
                        // taken when the start tag was handled.
                        onFailureEnd(endElement);
                        break;
                    case "system-err":
                    case "system-out":
                        onSystemOutputEnd(endElement);
                        break;
                    case "skipped":
                        onSkippedEnd(endElement);
                        break;
                    default:
                        handleOtherEnd(endElement);
                        break;
                }
                continue;
            }
            if (next.isCharacters()) {
                Characters characters = next.asCharacters();
                // Whitespace that the StAX parser flags as ignorable never reaches textHandler.
                if (!characters.isIgnorableWhiteSpace()) {
                    textHandler.accept(characters.getData());
                }
            }
        }
    }

    private void verifyRootElement() throws XMLStreamException {
        // peek leaves the event in place. asStartElement requires that the first event after
        // StartDocument is the root start tag.
        XMLEvent rootElement = eventReader.peek();
        StartElement root = rootElement.asStartElement();
        String rootElementName = root.getName().getLocalPart();
        // Throws IllegalArgument-style when the root's local name is not among the dialect's
        // allowed roots, with a message naming the file and the dialect.
        checkArgument(
            rootElementNames().contains(rootElementName),
            () -> String.format("The contents of the JUnit XML '%s' does not match the '%s' dialect.", fileName, dialect())
        );
    }

    protected abstract T createTestCase();

    protected T currentTestCase() {
        return checkNotNull(currentTestCase);
    }

    protected abstract Dialect dialect();

    protected abstract Set<String> rootElementNames();

    protected void registerAttributeHandlers() {
        attributeHandlers.put("name", this::applyName);
        attributeHandlers.put("classname", this::applyClassName);
        attributeHandlers.put("time", this::applyTime);
    }

    private void applyName(String name) {
        // Surrounding whitespace is trimmed from names and class names, which keeps the identity
        // that the tracker hashes stable.
        checkNotNull(currentTestCase).setName(name.trim());
    }

    private void applyClassName(String cls) {
        checkNotNull(currentTestCase).setClassName(cls.trim());
    }

    private void applyTime(String time) {
        Duration duration = parseDuration(time);
        // A negative time is kept as a failure on the test case and then clamped. Example:
        // time="-0.5" adds a failure "Negative duration detected: PT-0.5S" and stores a duration
        // of zero.
        if (duration.isNegative()) {
            addFailure("Negative duration detected: " + duration);
            duration = Duration.ZERO;
        }
        checkNotNull(currentTestCase).setDuration(duration);
    }

    private static Duration parseDuration(String time) {
        // Seconds as a decimal string are turned into rounded milliseconds. Example: "1.2345"
        // gives 1234.5, which Math.round makes 1235 ms. A non-numeric value throws
        // NumberFormatException.
        return Duration.ofMillis(Math.round(Double.parseDouble(time) * TimeUnit.SECONDS.toMillis(1L)));
    }


    protected void markSkipped(StartElement startElement) {
        // Only sets the flag. reportSkipped later passes it as the skipped value of the execution.
        checkNotNull(currentTestCase).skipped = true;
    }

    protected void onSkippedEnd(EndElement endElement) {
    }

    protected void readFailure(StartElement startElement) throws XMLStreamException {
        // getElementText reads the whole text-only body, such as a stack trace, and StAX throws
        // XMLStreamException if the element has child elements.
        String content = eventReader.getElementText();
        addFailure(content);
    }

    private void addFailure(String content) {
        checkNotNull(currentTestCase).failures.add(new Failure(content));
    }

    protected void onFailureEnd(EndElement endElement) {
    }

    protected void readSystemOutput(StartElement startElement, boolean stdErr) throws XMLStreamException {
        // Output outside any testcase, such as suite-level system-out, is not recorded. Its text
        // is not read here either.
        if (currentTestCase != null) {
            String content = eventReader.getElementText();
            currentTestCase.systemOutputs.add(new SystemOutput(content, stdErr));
        }
    }

    protected void onSystemOutputEnd(EndElement endElement) {
    }

    protected void handleOtherStart(StartElement startElement) throws XMLStreamException {
        // The base handler rejects any element it does not know. Lenient dialects override this.
        throw new ParseException(String.format("Unknown element encountered '%s'", startElement.getName()));
    }

    protected void handleOtherEnd(EndElement endElement) {
        throw new ParseException(String.format("Unknown element encountered '%s'", endElement.getName()));
    }

    protected void readTestCaseAttributes(StartElement startElement) {
        Iterator attributes = startElement.getAttributes();
        while (attributes.hasNext()) {
            Attribute attribute = (Attribute) attributes.next();
            // Attributes are matched by local name. Those with no handler are only logged.
            Consumer<String> handler = attributeHandlers.get(attribute.getName().getLocalPart());
            if (handler != null) {
                handler.accept(attribute.getValue());
            } else {
                logger.debug("Unhandled attribute in testcase [{}]", attribute.getName());
            }
        }
    }

    /**
     * Turns one finished test case into sink records. The duration must have been set, which means
     * a testcase without a time attribute fails here.
     */
    protected void finishTestCase(EndElement endElement) {
        TestSuite testSuite = checkNotNull(currentSuite);
        TestCase testCase = this.currentTestCase();
        Duration duration = checkNotNull(testCase.duration);

        //Determine if this was overall a failure or skipped run
        int failureCount = testCase.failures.size();
        if (failureCount > 0) {
            //The execution model is interesting here as it's not linear, we can have a testcase
            //which had failures and then finally passed. This poses a problem for us in the mapping
            //of time.  We cannot go backwards in time, so we will just have to fake the times.
            //Lets just pretend that they were a bit faster by dividing them by the number of retries.
            if (testCase.hasFlakyFailure) {
                // A flaky test eventually passed, so one more share of the time is kept for that
                // final passing run.
                failureCount++;
            }
            // Example: duration 3s with two failures and the flaky flag gives a count of 3 and 1s
            // each: two failed runs, then one passing run, for 3s of suite time in total. Without
            // the flaky flag, each failure would get 1.5s.
            Duration averageFailureDuration = duration.dividedBy(failureCount);
            for (Failure failure : testCase.failures) {
                // Every failure reports the test case again at the current suite time.
                // reportOutputs clears the outputs on the first pass, so only that first record
                // carries them.
                long testCaseId = reportTestCase(testSuite.getCurrentTime());
                testSuite.advance(averageFailureDuration);
                // Each failed execution is stamped at the end of its share of time, after the
                // clock has advanced.
                Timestamp timestamp = taskTimestamp.withActual(testSuite.getCurrentTime().toEpochMilli());
                Long exception = exceptionData.apply(toThrowable(failure));
                sink.recordExecution(timestamp, testCaseId, true, false, exception);
                tracker.consumeId(testCase);
            }
            // The flaky case ends with a non-failed execution covering the last share of time.
            if (testCase.hasFlakyFailure) {
                reportSkipped(averageFailureDuration, testSuite.getCurrentTime());
                testSuite.advance(averageFailureDuration);
            }
        } else {
            //Not much else to say, lets report,  and advance
            reportSkipped(duration, testSuite.getCurrentTime());
            // reportSkipped stamps the end at actual plus duration. Advancing the clock as well
            // makes the next test case start where this one ended.
            testSuite.advance(duration);
        }
    }

    protected String testCaseName(T testCase) {
        // Base naming requires a name attribute to have been read. Subclasses can build a
        // different name.
        return checkNotNull(testCase.name);
    }

    protected long reportTestCase(Instant actual) {
        checkNotNull(currentSuite);
        TestCase testCase = currentTestCase();
        long testCaseId = tracker.idOf(testCase);
        Timestamp timestamp = taskTimestamp.withActual(actual.toEpochMilli());
        // A suite id is passed only if the tracker already holds one for this suite. The Tycho
        // handler registers suites; otherwise the parent id is null.
        Long suiteId = tracker.hasId(currentSuite) ? tracker.existingIdOf(currentSuite) : null;
        // The cast back to T holds because currentTestCase is declared as T.
        sink.recordTestCase(timestamp, testCaseId, suiteId, testCaseName((T) testCase), testCase.className, false);
        reportOutputs(actual, testCaseId);
        return testCaseId;
    }

    protected void reportOutputs(Instant actual, long testCaseId) {
        TestCase testCase = this.currentTestCase();
        // System output is sent only for test cases that have failures. The list is cleared in
        // every case, so repeated reports for retries do not resend it.
        if (!testCase.failures.isEmpty()) {
            for (SystemOutput systemOutput : testCase.systemOutputs) {
                Timestamp timestamp = taskTimestamp.withActual(actual.toEpochMilli());
                sink.recordSystemOutput(timestamp, testCaseId, systemOutput.content, systemOutput.stdErr);
            }
        }
        testCase.systemOutputs.clear();
    }

    /**
     * Used for passing tests as well as skipped ones. The execution is marked not failed, and it
     * is marked skipped only when a skipped element was seen.
     */
    protected void reportSkipped(Duration duration, Instant actual) {
        long testCaseId = reportTestCase(actual);
        Timestamp timestamp = taskTimestamp.withActual(actual.plus(duration).toEpochMilli());
        sink.recordExecution(timestamp, testCaseId, false, checkNotNull(currentTestCase).skipped, null);
        tracker.consumeId(currentTestCase);
    }

    protected static Throwable toThrowable(Failure failure) {
        try {
            // If the failure text cannot be converted, the InvalidStacktrace exception itself is
            // returned with an empty stack trace, so the exception store still gets a Throwable.
            return ThrowableConverter.convert(checkNotNull(failure.stackTrace));
        } catch (InvalidStacktrace e) {
            e.setStackTrace(new StackTraceElement[0]);
            return e;
        }
    }

    protected void startTestSuite(StartElement startElement) {
        // Both timestamp and name are required. The suite clock starts at the parsed timestamp,
        // and each test case is then laid out one after another from it.
        String timestamp = requireAttribute(startElement, AttributeNames.TIMESTAMP);
        TestSuite testSuite = checkNotNull(currentSuite);
        testSuite.start(TimestampParser.parse(timestamp));
        testSuite.name = requireAttribute(startElement, AttributeNames.NAME);
    }

    protected void endRoot(EndElement endElement) {
    }

    protected void startRoot(StartElement startElement) {
    }

    protected void endTestSuite(EndElement endElement) {
    }

    /**
     * Throws a ParseException that names the attribute, the element, the file and the line number
     * when the attribute is absent.
     */
    String requireAttribute(StartElement startElement, QName name) {
        Attribute attribute = startElement.getAttributeByName(name);
        if (attribute == null) {
            Location location = startElement.getLocation();
            throw new ParseException(
                String.format(
                    "Missing required attribute '%s' in element '%s' in '%s:%s'.",
                    name,
                    startElement.getName(),
                    fileName,
                    location.getLineNumber()
                )
            );
        }
        return attribute.getValue();
    }
}
