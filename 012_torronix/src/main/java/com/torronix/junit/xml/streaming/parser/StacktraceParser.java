/*
 * Rebuilds a printed Java stack trace as a PlaceholderException tree with its frames, causes,
 * suppressed exceptions and trimmed-frame count. parse splits the text into lines and wraps them
 * in one PeekableIterator that every ThrowableParser shares. Each parser reads a header and then
 * feeds lines through a MatcherChain. Caused-by and suppressed lines push their header text back
 * and recurse into a child parser, which runs until a line belongs to an ancestor. Errors travel
 * in a ParseResult, so the partly built exception is still attached before the error is rethrown.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StacktraceParser {
    /**
     * Leading tabs are captured as indent but never checked by parseFrame. The optional module
     * prefix ends in a slash, and a line number after Unknown Source is accepted and dropped. For
     * example, "\tat com.a.B.run(B.java:12)" yields fqcn com.a.B, methodName run, fileName B.java
     * and lineNumber 12.
     */
    static final Pattern stackFramePattern = Pattern.compile(
        "(?<indent>\t*)at (?:(?<moduleName>(?:\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+|\\.)+?)/)?(?<fqcn>(?:(?<packageName>(?:\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+|\\.)+?)\\.)?(?<className>\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+))\\.(?<methodName><init>|<clinit>|[^.;\\[/<>:]+?)\\((?>(?<nativeMethod>Native Method)|(?>(?<unknownSource>Unknown Source)(?::\\d++)?)|(?>(?<fileName>[^:)]++)(?::(?<lineNumber>\\d++))?))\\)",
        Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The message group takes the whole rest of the line after the first ": ", so further colons
     * stay in the message.
     */
    static final Pattern exceptionHeaderPattern = Pattern.compile(
        "(?<fqcn>(?:(?<packageName>(?:\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+|\\.)+?)\\.)?(?<className>\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+))(?:: (?<message>.*))?",
        Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The rest group holds the text after the label, which handleCausedBy pushes back so the child
     * parser reads it as its own header.
     */
    private static final Pattern causedByPattern = Pattern.compile(
        "(?<indent>\t*)Caused by: ?(?<rest>(?<fqcn>(?:(?<packageName>(?:\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+|\\.)+?)\\.)?(?<className>\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+))(?:: (?<message>.*))?)",
        Pattern.UNICODE_CHARACTER_CLASS);
    private static final Pattern suppressedPattern = Pattern.compile(
        "(?<indent>\t*)Suppressed: ?(?<rest>(?<fqcn>(?:(?<packageName>(?:\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+|\\.)+?)\\.)?(?<className>\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*+))(?:: (?<message>.*))?)",
        Pattern.UNICODE_CHARACTER_CLASS);
    /**
     * Both the "... N more" and "... N trimmed" forms are matched, and amount is the bare count.
     */
    private static final Pattern trimmedPattern = Pattern.compile(
        "(?<indent>\t*)\\.{3} (?<amount>\\d+) (?:more|trimmed)");

    /**
     * A lone \r counts as a separator too, so traces with \n, \r\n or \r endings all split the
     * same way.
     */
    private static final Pattern newlinePattern = Pattern.compile("\n|\r\n?");

    static PlaceholderException parse(String stacktrace) throws InvalidStacktrace {
        // Blank input is rejected here because readHeader always consumes a first line.
        if(stacktrace.trim().isEmpty()) {
            throw new InvalidStacktrace("Stacktrace is blank");
        }
        Iterator<String> iterator = newlinePattern.splitAsStream(stacktrace).iterator();
        // The top-level parser starts at indent level 0, and unwrap throws any parse error with
        // the partial result attached as its cause.
        return new ThrowableParser(new PeekableIterator<>(iterator), 0).parseThrowable().unwrap();
    }

    private static class ThrowableParser {
        private final StringBuilder message = new StringBuilder();
        private final List<StackTraceElement> elements = new ArrayList<>();
        private final List<Throwable> suppressed = new ArrayList<>();
        private final PeekableIterator<String> lines;
        private final int level;

        /**
         * This class is kept when the header line does not look like a class name.
         */
        private String exceptionClass = AssertionError.class.getName();
        @Nullable
        private Throwable cause;
        /**
         * In the header phase the frame check comes first, so the first frame ends the header.
         * appendMessageLine never fails to match, so any other line extends a multi-line message
         * and this chain never rejects a line.
         */
        private final ThrowingPredicate<String, InvalidStacktrace> headerHandler = new MatcherChain()
            .add(this::handleFirstLine)
            .add(this::handleCausedBy)
            .add(this::handleSuppressed)
            .add(this::appendMessageLine)::matchLine;
        /**
         * Once frames have started, only frames, trimmed counts, caused-by and suppressed lines
         * are accepted. Any other line throws through rejectLine.
         */
        private final ThrowingPredicate<String, InvalidStacktrace> frameHandler = new MatcherChain()
            .add(this::parseFrame)
            .add(this::handleTrimmedCount)
            .add(this::handleCausedBy)
            .add(this::handleSuppressed)
            .add(this::rejectLine)::matchLine;
        private ThrowingPredicate<String, InvalidStacktrace> handler = headerHandler;
        private int trimmedCount = 0;

        private ThrowableParser(PeekableIterator<String> iterator, int level) {
            this.lines = iterator;
            this.level = level;
        }

        ParseResult parseThrowable() {
            // The handler is reset so that each parse starts in header mode.
            handler = headerHandler;
            // The first line specifies the exception class and the message of that line.
            readHeader();

            // The error is caught rather than propagated, so the exception parsed so far is still
            // built and handed back with it.
            InvalidStacktrace stacktrace = null;
            try {
                // After the first line, we can have stacktrace elements, suppressed elements, caused-by elements, and free-form messages.
                processLines();
            } catch (InvalidStacktrace e) {
                stacktrace = e;
            }

            // An empty message becomes null rather than "".
            PlaceholderException result = new PlaceholderException(
                message.length() == 0 ? null : message.toString(),
                cause,
                exceptionClass);
            result.setStackTrace(elements.toArray(new StackTraceElement[0]));
            result.setShortenedStacktrace(trimmedCount);
            suppressed.forEach(result::addSuppressed);
            return new ParseResult(result, stacktrace);
        }

        private void processLines() throws InvalidStacktrace {
            while (lines.hasNext()) {
                String line = lines.next();
                // False means a matcher returned STOPPED for a line that belongs to an enclosing
                // parser. That line was pushed back, so the parent loop reads it next.
                if (!handler.test(line)) {
                    break;
                }
            }
        }

        MatchResult handleFirstLine(String line) {
            MatchResult result = parseFrame(line);
            if (MatchResult.MATCHED == result) {
                handler = frameHandler;
            }
            return result;
        }

        MatchResult appendMessageLine(String line) {
            // The newline is put before the line, so the first header line plus two extra lines
            // gives "a\nb\nc".
            message.append("\n").append(line);
            return MatchResult.MATCHED;
        }

        private MatchResult rejectLine(String line) throws InvalidStacktrace {
            throw new InvalidStacktrace("Invalid stacktrace line: " + line);
        }

        private MatchResult parseFrame(String line) {
            Matcher matcher = stackFramePattern.matcher(line);

            if (matcher.matches()) {
                boolean nativeMethod = matcher.group("nativeMethod") != null;
                boolean unknownSource = matcher.group("unknownSource") != null;
                if (nativeMethod || unknownSource) {
                    // The line number -2 marks a native method and -1 an unknown one, and in both
                    // cases the file name is left null.
                    elements.add(new StackTraceElement(matcher.group("fqcn"), matcher.group("methodName"), null, nativeMethod ? -2: -1));
                } else {
                    String lineNumberText = matcher.group("lineNumber");
                    // If the source has no line number, such as "(B.java)", the value is -1.
                    int lineNumber = lineNumberText == null ? -1 : Integer.parseInt(lineNumberText);

                    elements.add(new StackTraceElement(matcher.group("fqcn"), matcher.group("methodName"), matcher.group("fileName"), lineNumber));
                }
                return MatchResult.MATCHED;
            }

            return MatchResult.NOT_MATCHED;
        }

        private MatchResult handleCausedBy(String line) throws InvalidStacktrace {
            Matcher matcher = causedByPattern.matcher(line);
            if (matcher.matches()) {
                // A cause is printed at its parent's indent. A different indent means the line
                // belongs to an ancestor, so it goes back and this parser stops. For example, a
                // parser at level 1 stops on "Caused by:" with zero tabs.
                if (matcher.group("indent").length() != level) {
                    lines.pushBack(line);
                    return MatchResult.STOPPED;
                }
                lines.pushBack(matcher.group("rest"));
                // The child shares the same line iterator and level. Its cause is stored before
                // throwIfError, so a partial cause is kept even when parsing fails.
                ParseResult result = new ThrowableParser(lines, level).parseThrowable();
                cause = result.exception;
                result.throwIfError();
                return MatchResult.MATCHED;
            }
            return MatchResult.NOT_MATCHED;
        }

        private MatchResult handleSuppressed(String line) throws InvalidStacktrace {
            Matcher matcher = suppressedPattern.matcher(line);
            if (matcher.matches()) {
                int indentLength = matcher.group("indent").length();
                // At level 0, "\tSuppressed:" starts a level-1 child kept in this parser's list.
                // "\t\tSuppressed:" starts a level-2 child added to the most recent suppressed
                // exception.
                if (indentLength == level + 1) {
                    lines.pushBack(matcher.group("rest"));
                    ParseResult result = new ThrowableParser(lines, level + 1).parseThrowable();
                    suppressed.add(result.exception);
                    result.throwIfError();
                } else if (indentLength == level + 2) {
                    lines.pushBack(matcher.group("rest"));
                    ParseResult result = new ThrowableParser(lines, level + 2).parseThrowable();
                    lastSuppressed().addSuppressed(result.exception);
                    result.throwIfError();
                } else if (level == 0) {
                    throw new InvalidStacktrace("Malformed Suppressed exception, this is usually caused by something removing the leading tabs of a stacktrace.");
                } else {
                    // At deeper levels any other indent belongs to an ancestor, so the line goes
                    // back for it to read.
                    lines.pushBack(line);
                    return MatchResult.STOPPED;
                }
                return MatchResult.MATCHED;
            }
            return MatchResult.NOT_MATCHED;
        }

        private Throwable lastSuppressed() throws InvalidStacktrace {
            // A two-levels-deeper suppressed line needs an earlier suppressed exception to attach
            // to.
            if (suppressed.size() == 0) {
                throw new InvalidStacktrace("The indentation of the suppressed element indicates that a parent suppressed element exits, but it didn't");
            }
            return suppressed.get(suppressed.size() - 1);
        }

        private MatchResult handleTrimmedCount(String line) {
            Matcher matcher = trimmedPattern.matcher(line);
            if (matcher.matches()) {
                // If several trimmed lines appear, the last count overwrites the earlier ones.
                trimmedCount = Integer.parseInt(matcher.group("amount"));
                return MatchResult.MATCHED;
            }
            return MatchResult.NOT_MATCHED;
        }

        private void readHeader() {
            // For a child parser this reads the text pushed back by handleCausedBy or
            // handleSuppressed.
            String line = lines.next();
            // If the line does not match, the whole line becomes the message and the class stays
            // AssertionError.
            if (parseHeader(line) == MatchResult.NOT_MATCHED) {
                exceptionClass = AssertionError.class.getName();
                message.append(line);
            }
        }

        MatchResult parseHeader(String line) {
            Matcher matcher = exceptionHeaderPattern.matcher(line);
            if (matcher.matches()) {
                exceptionClass = matcher.group("fqcn");
                String messageText = matcher.group("message");
                if (messageText != null) {
                    message.append(messageText);
                }
                return MatchResult.MATCHED;
            }
            return MatchResult.NOT_MATCHED;
        }
    }

    /**
     * Holds at most one pushed-back value, and null stands for "nothing pending", so a null
     * element cannot be pushed back.
     */
    private static class PeekableIterator<T> implements Iterator<T> {
        private final Iterator<T> delegate;

        @Nullable
        private T peeked;

        private PeekableIterator(Iterator<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasNext() {
            // A pending value counts even when the underlying iterator is exhausted.
            return peeked != null || delegate.hasNext();
        }

        @Override
        public T next() {
            if (peeked == null) {
                return delegate.next();
            }
            T result = peeked;
            peeked = null;
            return result;
        }

        void pushBack(T value) {
            // Only one value may be pending. Each handler pushes back once before returning, and
            // the next call to next consumes it.
            Preconditions.checkNull(peeked);
            peeked = value;
        }
    }

    /**
     * Carries the exception parsed so far together with any error, so callers can keep the partial
     * result before rethrowing.
     */
    private static class ParseResult {
        final PlaceholderException exception;
        @Nullable
        final InvalidStacktrace error;

        ParseResult(PlaceholderException result, @Nullable InvalidStacktrace error) {
            this.exception = result;
            this.error = error;
        }

        void throwIfError() throws InvalidStacktrace {
            if (error != null) {
                throw error;
            }
        }

        PlaceholderException unwrap() throws InvalidStacktrace {
            if (error == null) {
                return exception;
            }
            // The partial exception becomes the error's cause, so the parsed portion can be
            // inspected from the thrown error.
            error.initCause(exception);
            throw error;
        }
    }

    private static class MatcherChain {
        private final List<LineMatcher> handlers = new ArrayList<>();

        MatcherChain add(LineMatcher matcher) {
            handlers.add(matcher);
            return this;
        }

        /**
         * The first MATCHED keeps the loop going, STOPPED ends it, and NOT_MATCHED tries the next
         * matcher. If every matcher misses, the line is skipped and the result is still true. Both
         * chains end with a matcher that never misses.
         */
        boolean matchLine(String line) throws InvalidStacktrace {
            for (LineMatcher matcher : handlers) {
                MatchResult result = matcher.match(line);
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

    private enum MatchResult {
        MATCHED, // Match and keep processing
        NOT_MATCHED, // No match and keep looking for a match
        STOPPED // Have matched or don't expect a match, stop further processing
    }

    @FunctionalInterface
    private interface LineMatcher {
        MatchResult match(String line) throws InvalidStacktrace;
    }

    // A predicate whose test may throw a checked exception.
    @FunctionalInterface
    private interface ThrowingPredicate<T, E extends Exception> {
        boolean test(T value) throws E;
    }
}
