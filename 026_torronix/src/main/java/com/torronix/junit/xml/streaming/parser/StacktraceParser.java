/*
 * Rebuilds a Java exception, with its cause chain, suppressed exceptions and frames, from the text
 * of a printed stack trace. The text is split into lines, and one PeekableIterator hands them to a
 * tree of ThrowableParser objects, one per exception. Each parser reads its header line, then runs
 * the following lines through a handler chain that starts in message mode and switches to frame
 * mode at the first frame line. Caused by and Suppressed lines start a child parser on the same
 * iterator, and the tab indent decides which level owns a line. A parser that meets a line
 * belonging to an outer level pushes it back and stops, and errors carry the partially built
 * exception with them.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.torronix.enterprise.util.Preconditions.requireNull;

@SuppressWarnings({"squid:S1192", "squid:S1214"})
public class StacktraceParser {

    // Example: at com.foo.Bar.baz(Bar.java:220)
    static final Pattern stackFramePattern = Pattern.compile("" +
        "(?<indent>\t*)" +
        "at (?:(?<moduleName>(?:\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+|\\.)+?)/)?" +
        "(?<fqcn>(?:(?<packageName>(?:\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+|\\.)+?)\\.)?(?<className>\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+))\\." +
        "(?<methodName><init>|<clinit>|[^.;\\[/<>:]+?)\\(" +
        "(?>(?<nativeMethod>Native Method)|(?>(?<unknownSource>Unknown Source)(?::\\d++)?)" +
        "|(?>(?<fileName>[^:)]++)(?::(?<lineNumber>\\d++))?))\\)",
        Pattern.UNICODE_CHARACTER_CLASS);

    // "java.io.IOException: disk full" gives fqcn java.io.IOException and message "disk full";
    // "expected 1 but was 2" does not match, because a space follows the first word without a
    // colon.
    static final Pattern exceptionPattern = Pattern.compile("" +
        "(?<fqcn>(?:(?<packageName>(?:\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+|\\.)+?)\\.)?(?<className>\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+))(?:: (?<message>.*))?",
        Pattern.UNICODE_CHARACTER_CLASS);

    // The rest group recaptures the whole exception part, so it can be pushed back and read as the
    // child parser's header.
    private static final Pattern causedByPattern = Pattern.compile("(?<indent>\t*)Caused by: ?(?<rest>" + exceptionPattern.pattern() + ")",
        Pattern.UNICODE_CHARACTER_CLASS);

    private static final Pattern suppressedPattern = Pattern.compile("(?<indent>\t*)Suppressed: ?(?<rest>" + exceptionPattern.pattern() + ")",
        Pattern.UNICODE_CHARACTER_CLASS);

    // Example: ... 5 more
    private static final Pattern omittedPattern = Pattern.compile("(?<indent>\t*)\\.{3} (?<amount>\\d+) (?:more|trimmed)");

    // Splits on LF, CRLF or a lone CR, so traces with any line ending give the same lines.
    private static final Pattern newlinePattern = Pattern.compile("\n|\r\n?");

    // Blank input is rejected up front; otherwise the indent-0 parser returns its exception or
    // throws with the partial result attached as cause.
    static PlaceholderException parse(String rawStacktrace) throws InvalidStacktrace {
        if (rawStacktrace.trim().isEmpty()) {
            throw new InvalidStacktrace("Stacktrace is blank");
        }

        Iterator<String> lines = newlinePattern.splitAsStream(rawStacktrace).iterator();
        return new ThrowableParser(new PeekableIterator<>(lines), 0).parse().unwrapOrThrow();
    }

    private @FunctionalInterface
    interface LineMatcher {
        LineResult match(String line) throws InvalidStacktrace;
    }

    private @FunctionalInterface
    interface LinePredicate<T, E extends Exception> {
        boolean test(T param) throws E;
    }

    // A one-slot pushback: hasNext and next serve the pushed line first, and pushBack requires the
    // slot to be empty.
    private static class PeekableIterator<T> implements Iterator<T> {

        private final Iterator<T> delegate;

        @Nullable
        private T peeked;

        private PeekableIterator(Iterator<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasNext() {
            return peeked != null || delegate.hasNext();
        }

        @Override
        public T next() {
            if (peeked == null) {
                return delegate.next();
            } else {
                T peekedElement = peeked;
                peeked = null;
                return peekedElement;
            }
        }

        /**
         * Put the previously peeked value back into the iterator
         */
        void pushBack(T line) {
            requireNull(peeked);
            peeked = line;
        }
    }

    // Parses one exception level. indent is the tab count carried by this level's Caused by lines;
    // its direct Suppressed lines carry one tab more.
    private static class ThrowableParser {

        private final StringBuilder messageBuilder = new StringBuilder();

        private final List<StackTraceElement> stackTrace = new ArrayList<>();

        private final List<Throwable> suppressed = new ArrayList<>();

        private final PeekableIterator<String> lines;
        private final int indent;

        /**
         * Kept when the header is not a class name, so a free-text assertion message becomes an
         * AssertionError.
         */
        private String exceptionClassName = AssertionError.class.getName();

        @Nullable
        private Throwable cause;

        /**
         * Message mode: a frame line switches to frame mode, Caused by and Suppressed start child
         * parsers, and any other line is appended to the message.
         */
        private final LinePredicate<String, InvalidStacktrace> messageHandler = new LineHandlerChain()
            .add(this::startFrames)
            .add(this::matchCause)
            .add(this::matchSuppressed)
            .add(this::appendMessage)::matchLine;

        /**
         * Frame mode: after the first frame, only frames, omitted counts, Caused by and Suppressed
         * are valid, and rejectLine turns any other line into an error.
         */
        private final LinePredicate<String, InvalidStacktrace> frameHandler = new LineHandlerChain()
            .add(this::matchFrame)
            .add(this::matchOmitted)
            .add(this::matchCause)
            .add(this::matchSuppressed)
            .add(this::rejectLine)::matchLine;

        private LinePredicate<String, InvalidStacktrace> currentHandler = messageHandler;


        private int omittedCount = 0;

        private ThrowableParser(PeekableIterator<String> lines, int indent) {
            this.lines = lines;
            this.indent = indent;
        }

        /**
         * Parses the header and the following lines into a PlaceholderException. A parse error is returned
         * together with the partially parsed exception.
         */
        ParseResult parse() {
            currentHandler = messageHandler;
            InvalidStacktrace error = null;
            // Reads the first line unconditionally; the top-level call guarantees a non-blank
            // input, and a child's first line is the header pushed back for it.
            readHeader();
            try {
                consumeLines();
            } catch (InvalidStacktrace e) {
                error = e;
            }

            // Built even after an error, so the caller keeps what was parsed; an empty builder
            // gives a null message.
            PlaceholderException result =
                new PlaceholderException(messageBuilder.length() == 0 ? null : messageBuilder.toString(), cause, exceptionClassName);

            result.setStackTrace(stackTrace.toArray(new StackTraceElement[0]));
            result.setShortenedStacktrace(omittedCount);
            suppressed.forEach(result::addSuppressed);

            return new ParseResult(result, error);
        }

        private void consumeLines() throws InvalidStacktrace {
            while (lines.hasNext()) {
                String line = lines.next();
                // A false result means STOPPED, which leaves the pushed-back line for the
                // enclosing parser.
                if (!currentHandler.test(line)) {
                    break;
                }
            }
        }

        LineResult startFrames(String line) {
            LineResult result = matchFrame(line);
            if (LineResult.MATCHED == result) {
                currentHandler = frameHandler;
            }
            return result;
        }

        LineResult appendMessage(String line) {
            // The newline goes before the line, so header message "a" followed by line "b" becomes
            // "a\nb"; after a header with no message, the text starts with a newline.
            messageBuilder.append("\n").append(line);
            return LineResult.MATCHED;
        }

        private LineResult rejectLine(String line) throws InvalidStacktrace {
            throw new InvalidStacktrace("Invalid stacktrace line: " + line);
        }

        @SuppressWarnings("squid:S1214")
        private LineResult matchFrame(String line) {
            Matcher matcher = stackFramePattern.matcher(line);

            if (!matcher.matches()) {
                return LineResult.NOT_MATCHED;
            }

            boolean nativeMethod = matcher.group("nativeMethod") != null;
            boolean unknownSource = matcher.group("unknownSource") != null;

            if (!nativeMethod && !unknownSource) {
                String lineNumberGroup = matcher.group("lineNumber");
                // -1 marks a missing line number, and native methods get -2 below, as
                // StackTraceElement expects.
                int lineNumber = lineNumberGroup == null ? -1 : Integer.parseInt(lineNumberGroup);
                stackTrace.add(new StackTraceElement(
                    matcher.group("fqcn"),
                    matcher.group("methodName"),
                    matcher.group("fileName"),
                    lineNumber
                ));
            } else {
                stackTrace.add(new StackTraceElement(
                    matcher.group("fqcn"),
                    matcher.group("methodName"),
                    null,
                    nativeMethod ? -2 : -1
                ));
            }
            return LineResult.MATCHED;
        }

        @SuppressWarnings("squid:S1244")
        private LineResult matchCause(String line) throws InvalidStacktrace {
            Matcher matcher = causedByPattern.matcher(line);
            if (!matcher.matches()) {
                return LineResult.NOT_MATCHED;
            }

            // Example: inside a suppressed exception at indent 1, a Caused by with one tab is that
            // exception's cause. One with no tab belongs to the top-level exception, so this
            // parser pushes it back and stops.
            if (matcher.group("indent").length() != indent) {
                // Don't consume cause if it is on the wrong level (indent)
                lines.pushBack(line);
                return LineResult.STOPPED;
            }

            lines.pushBack(matcher.group("rest"));
            // The child keeps the same indent, so A caused by B caused by C nests as A.cause = B
            // and B.cause = C.
            ParseResult causeResult = new ThrowableParser(lines, indent).parse();
            this.cause = causeResult.throwable;
            // The partial cause is attached before a child error is rethrown, so it stays in the
            // result.
            causeResult.throwIfError();

            return LineResult.MATCHED;
        }

        private LineResult matchSuppressed(String line) throws InvalidStacktrace {
            Matcher matcher = suppressedPattern.matcher(line);
            if (!matcher.matches()) {
                return LineResult.NOT_MATCHED;
            }

            int suppressedIndent = matcher.group("indent").length();
            // Example at indent 0: one tab makes the line a suppressed exception of this level,
            // parsed at indent 1; two tabs attach it to this level's most recent suppressed
            // exception, parsed at indent 2.
            boolean levelMatches = suppressedIndent == indent + 1;

            // Two levels deeper: suppressed by the last suppressed exception of this level
            boolean allowedIndentLevel = suppressedIndent == indent + 2;

            if (allowedIndentLevel) {
                lines.pushBack(matcher.group("rest"));
                ThrowableParser parser = new ThrowableParser(lines, indent + 2);
                ParseResult suppressedResult = parser.parse();
                lastSuppressed().addSuppressed(suppressedResult.throwable);
                suppressedResult.throwIfError();
            } else if (levelMatches) {
                lines.pushBack(matcher.group("rest"));
                ParseResult suppressedResult = new ThrowableParser(lines, indent + 1).parse();
                suppressed.add(suppressedResult.throwable);
                suppressedResult.throwIfError();
            } else {
                // At the top most level (0) any other indentation is malformed
                if (indent == 0) {
                    throw new InvalidStacktrace("Malformed Suppressed exception, this is usually caused by something removing the leading tabs of a stacktrace.");
                }

                // Don't consume suppressed line if it is on the wrong level (indent)
                lines.pushBack(line);
                return LineResult.STOPPED;
            }
            return LineResult.MATCHED;
        }

        private Throwable lastSuppressed() throws InvalidStacktrace {
            if (suppressed.size() == 0) {
                // Raised when a doubly indented Suppressed line appears before any singly indented
                // one.
                throw new InvalidStacktrace("The indentation of the suppressed element indicates that a parent suppressed element exits, but it didn't");
            }
            return suppressed.get(suppressed.size() - 1);
        }

        private LineResult matchOmitted(String line) {
            Matcher matcher = omittedPattern.matcher(line);
            if (!matcher.matches()) {
                return LineResult.NOT_MATCHED;
            } else {
                // Overwrites rather than adds, so with several omitted lines the last count wins.
                omittedCount = Integer.parseInt(matcher.group("amount"));
                return LineResult.MATCHED;
            }
        }

        private void readHeader() {
            String header = lines.next();
            if (matchHeader(header) == LineResult.NOT_MATCHED) {
                this.exceptionClassName = AssertionError.class.getName();
                messageBuilder.append(header);
            }
        }

        LineResult matchHeader(String header) {
            Matcher matcher = exceptionPattern.matcher(header);
            if (!matcher.matches()) {
                return LineResult.NOT_MATCHED;
            }

            // fqcn keeps the package, for example java.io.IOException.
            exceptionClassName = matcher.group("fqcn");
            String message = matcher.group("message");
            if (message != null) {
                messageBuilder.append(message);
            }
            return LineResult.MATCHED;
        }
    }

    // Pairs the exception built so far with the error that stopped parsing, if any.
    private static class ParseResult {

        final PlaceholderException throwable;

        @Nullable
        final InvalidStacktrace error;

        ParseResult(PlaceholderException p, @Nullable InvalidStacktrace e) {
            this.throwable = p;
            this.error = e;
        }

        void throwIfError() throws InvalidStacktrace {
            if (error != null) {
                throw error;
            }
        }

        PlaceholderException unwrapOrThrow() throws InvalidStacktrace {
            if (error == null) {
                return throwable;
            } else {
                // The partial exception becomes the error's cause, so the caller of parse can
                // still inspect it.
                error.initCause(throwable);
                throw error;
            }
        }
    }

    // MATCHED consumes the line and continues, NOT_MATCHED tries the next handler, and STOPPED
    // ends this parser's loop.
    private enum LineResult {
        MATCHED,
        NOT_MATCHED,
        STOPPED
    }

    private static class LineHandlerChain {

        private final List<LineMatcher> matchers = new ArrayList<>();

        LineHandlerChain add(LineMatcher handler) {
            matchers.add(handler);
            return this;
        }

        /**
         * Returns false only on STOPPED. A line that no handler matches counts as consumed, though
         * both chains here end with a handler that never returns NOT_MATCHED.
         */
        boolean matchLine(String line) throws InvalidStacktrace {
            for (LineMatcher m : matchers) {
                LineResult result = m.match(line);
                switch (result) {
                    case MATCHED:
                        return true;
                    case STOPPED:
                        return false;
                }
            }

            return true;
        }
    }
}
