/*
 * Mirrors console output into the event stream by swapping System.out and System.err for
 * redirecting streams when the Maven execution request arrives. Each write is first printed to the
 * saved original stream under a shared lock, then timestamped and handed to a worker. The worker
 * finds the owning goal, drops ignored chunks, splits the text into lines and turns ANSI codes
 * into styled spans. Ownership uses an inheritable thread-local set on the thread that fires
 * MojoStarted, plus a concurrent map from that thread id to the execution id, which the worker
 * maintains from the same events. restore resets SLF4J and reinstates the original streams.
 */
package com.torronix.maven.scan.extension.internal.capture.console;

import com.torronix.output.capture.RedirectingPrintStream;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Charsets;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.AnsiParser;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.TextAttributes;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.TextColor;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.Visitor;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.token.BoldOff;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.token.BoldOn;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.token.ForegroundColor;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.token.Text;
import com.torronix.maven.extension.internal.dep.net.rubygrapefruit.ansi.token.Token;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdRef;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdRegistry;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.goal.ParentAwareMojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.maven.MvnOutputStyledText_1_0;
import com.torronix.scan.eventmodel.maven.output.MvnOutputOwnerRefType_1;
import com.torronix.scan.eventmodel.maven.output.MvnOutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.maven.output.MvnOutputSpan_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenExecutionRequest;

/**
 * Responsible for mirroring Maven's console log output to the event stream.
 *
 * The implementation works by replacing {@code System.out} and {@code System.err} with custom implementations of {@link PrintStream}
 * that invoke a callback that publishes the line to the event stream.
 * The lines are annotated with styles and, when known, with the goal execution the output belongs to.
 *
 * When capturing of the console log stops, {@code System.out} and {@code System.err} are restored to their original values.
 */
public final class ConsoleOutputCapture {

    /**
     * Style name added to a span while bold is active.
     */
    public static final String BOLD = "bold";

    /**
     * Color style names that AnsiTextVisitor maps from parser colors; these strings are what spans
     * carry.
     */
    public static final String BLACK = "black";
    public static final String BRIGHT_BLACK = "bright-black";
    public static final String RED = "red";
    public static final String BRIGHT_RED = "bright-red";
    public static final String GREEN = "green";
    public static final String BRIGHT_GREEN = "bright-green";
    public static final String YELLOW = "yellow";
    public static final String BRIGHT_YELLOW = "bright-yellow";
    public static final String BLUE = "blue";
    public static final String BRIGHT_BLUE = "bright-blue";
    public static final String MAGENTA = "magenta";
    public static final String BRIGHT_MAGENTA = "bright-magenta";
    public static final String CYAN = "cyan";
    public static final String BRIGHT_CYAN = "bright-cyan";
    public static final String WHITE = "white";
    public static final String BRIGHT_WHITE = "bright-white";

    /**
     * Shared, but each line gets a fresh parser from newParser, so parsing state is not shared
     * between lines or threads.
     */
    private static final AnsiParser ANSI_PARSER = new AnsiParser();
    // ANSI CSI escape sequences
    private static final Pattern ANSI_ESCAPE_PATTERN = Pattern.compile("\\e\\[[\\d;]*[^\\d;]");
    // any line break sequence
    private static final Pattern LINE_BREAK_PATTERN = Pattern.compile("\\R");

    /**
     * A single lock for both stdout and stderr, so concurrent writers to either stream never
     * interleave inside one print to the originals.
     */
    private static final Object STREAM_LOCK = new Object();

    /**
     * The emit lambdas read these statics at every write, so once restore clears them, later
     * writes through the redirecting streams take the unpublished branch.
     */
    private static PrintStream savedStdout;
    private static PrintStream savedStderr;
    /**
     * Holds the property value from before capture; null means it was unset, and restore then
     * leaves SLF4J alone.
     */
    private static String savedCacheOutputStream;
    /**
     * Set only after both streams and SLF4J have been switched; restore swaps streams back only
     * when it is true.
     */
    private static boolean capturing;

    public static void register(
        EventSink eventSink,
        EventHandlerRegistry registry,
        Clock eventClock,
        Worker worker,
        MojoExecutionIdStore mojoExecutionIdStore) {

        // Inheritable, so threads created while a mojo runs inherit the starting thread's id, and
        // their output is attributed to the same goal.
        InheritableThreadLocal<Long> mojoExecutionThreadId = new InheritableThreadLocal<>();
        // Keyed by the id of the thread that fired MojoStarted; written and read only inside
        // worker jobs.
        Map<Long, ParentAwareMojoExecutionId> threadToMojoExecutionId = new ConcurrentHashMap<>();

        registry
            .register(MavenExecutionRequest.class, (event, timestamp, context) -> {
                // The original is saved before replacement so emit can still write to the real
                // console.
                savedStdout = System.out;

                RedirectingPrintStream out = new RedirectingPrintStream(text -> emit(eventSink, eventClock, worker, context, mojoExecutionIdStore, threadToMojoExecutionId, mojoExecutionThreadId, text, savedStdout, System.out));
                System.setOut(out);

                savedStderr = System.err;

                RedirectingPrintStream err = new RedirectingPrintStream(text -> emit(eventSink, eventClock, worker, context, mojoExecutionIdStore, threadToMojoExecutionId, mojoExecutionThreadId, text, savedStderr, System.err));
                System.setErr(err);

                // get SLF4J to reinitialize itself
                savedCacheOutputStream = System.getProperty("org.slf4j.simpleLogger.cacheOutputStream");
                // Turning caching off and rerunning SimpleLogger init makes SLF4J pick up the
                // replaced streams. The previous property value is read first so restore can put
                // it back.
                configureSlf4j(false);

                // Only set once every step above has succeeded; a failure in configureSlf4j leaves
                // it false.
                capturing = true;
            })
            .register(ExecutionEvent.class, (event, timestamp, context) -> {
                // Runs on the thread that fired the event, so the thread-local marks the mojo's
                // own thread and is cleared when the mojo or its project ends.
                switch (event.getType()) {
                    case MojoStarted:
                        mojoExecutionThreadId.set(Thread.currentThread().getId());
                        break;
                    case MojoFailed:
                    case MojoSucceeded:
                    case ForkFailed:
                    case ProjectFailed:
                    case ForkedProjectFailed:
                        mojoExecutionThreadId.remove();
                        break;
                    default:
                        break;
                }
            })
            .registerOnWorker(ExecutionEvent.class, MojoEventInfo::from, (event, timestamp, context) -> {
                switch (event.eventType) {
                    case MojoStarted:
                        // Stores the parent-aware id resolved through the per-context registry, so
                        // the owner can be looked up later from the thread id alone.
                        event.mojoExecutionId.ifPresent(mojoExecutionId -> threadToMojoExecutionId.put(event.threadId, resolveMojoExecution(mojoExecutionId, mojoExecutionIdStore, context).parentAwareId()));
                        break;
                    case MojoFailed:
                    case MojoSucceeded:
                    case ForkFailed:
                    case ProjectFailed:
                    case ForkedProjectFailed:
                        // An end event without a mojo execution leaves any map entry for that
                        // thread in place.
                        event.mojoExecutionId.ifPresent(mojoExecutionId -> threadToMojoExecutionId.remove(event.threadId));
                        break;
                    default:
                        break;
                }
            });
    }

    private static void emit(
        EventSink eventSink,
        Clock eventClock,
        Worker worker,
        Attachments eventListenerContext,
        MojoExecutionIdStore mojoExecutionIdStore,
        Map<Long, ParentAwareMojoExecutionId> threadToMojoExecutionId,
        InheritableThreadLocal<Long> maybeThreadOwner,
        String text,
        @Nullable PrintStream oldStream,
        PrintStream stream) {
        // A null original means capture has been restored. The text then goes to the current
        // stream and nothing is published.
        if (oldStream == null) {
            stream.print(text);
        } else {
            synchronized (STREAM_LOCK) {
                // serialize writes to the original stream
                oldStream.print(text);
            }
            // The time and the owning thread are read on the writing thread before the hop to the
            // worker. The event time reflects the write, and the thread-local is only visible
            // here.
            Timestamp outputTimestamp = eventClock.now();
            Long threadId = maybeThreadOwner.get();
            worker.submit(() -> {
                // The owner is looked up inside the worker job, the same place where the thread
                // map is updated.
                MvnOutputOwnerRef_1_0 outputOwner = outputOwner(threadId, eventListenerContext, mojoExecutionIdStore, threadToMojoExecutionId);
                publishStyledText(eventSink, outputTimestamp, text, outputOwner);
            });
        }
    }

    private static void publishStyledText(EventSink eventSink, Timestamp timestamp, String text, MvnOutputOwnerRef_1_0 outputOwner) {
        // The check applies to the whole chunk, so when a chunk's first line is ignored, every
        // line in that chunk is dropped.
        if (isIgnoredLine(text)) {
            // skip TeamCity service messages and debug lines
            return;
        }

        // Pattern.split drops trailing empty strings, so "a\n" gives one line "a", while "a\n\nb"
        // gives "a", "", "b". An empty line still produces an event, whose span list is null.
        for (String line : LINE_BREAK_PATTERN.split(text)) {
            // Each line gets a fresh visitor and parser, so a color or bold set on one line does
            // not carry into the next.
            AnsiTextVisitor ansiTokenVisitor = new AnsiTextVisitor();
            try {
                ANSI_PARSER.newParser(Charsets.UTF_8.displayName(), ansiTokenVisitor)
                    .write(line.getBytes(Charsets.UTF_8));
            } catch (IOException e) {
                throw new RuntimeException("Cannot parse console log line.", e);
            }
            eventSink.send(timestamp, new MvnOutputStyledText_1_0(ansiTokenVisitor.spans(), outputOwner));
        }
    }

    private static boolean isIgnoredLine(String text) {
        // CSI sequences are stripped first so a colored prefix still matches; for example,
        // "\e[1m[DEBUG]\e[0m x" becomes "[DEBUG] x".
        String strippedAnsiText = ANSI_ESCAPE_PATTERN.matcher(text).replaceAll("");
        return strippedAnsiText.startsWith("##teamcity[") || strippedAnsiText.startsWith("[DEBUG]");
    }

    @Nullable
    private static MvnOutputOwnerRef_1_0 outputOwner(
        @Nullable Long threadId,
        Attachments context,
        MojoExecutionIdStore mojoExecutionIdStore,
        Map<Long, ParentAwareMojoExecutionId> threadToMojoExecutionId) {

        // No thread id means no mojo was running on this thread or on an ancestor, so the output
        // has no owner.
        if (threadId == null) {
            return null;
        }

        ParentAwareMojoExecutionId parentAwareMojoExecutionId = threadToMojoExecutionId.get(threadId);
        if (parentAwareMojoExecutionId == null) {
            return null;
        }

        // The map holds the parent-aware id. Its plain execution id is resolved again through the
        // registry to get the numeric owner id.
        long ownerId = resolveMojoExecution(parentAwareMojoExecutionId.mojoExecutionId, mojoExecutionIdStore, context).id();
        return new MvnOutputOwnerRef_1_0(MvnOutputOwnerRefType_1.GOAL, ownerId);
    }

    /**
     * Snapshot of a mojo-related event taken on the firing thread, carrying its thread id to the
     * worker handler.
     */
    private final static class MojoEventInfo {
        private final long threadId;
        private final ExecutionEvent.Type eventType;
        private final Optional<MojoExecutionId> mojoExecutionId;

        private MojoEventInfo(long threadId, ExecutionEvent.Type eventType, Optional<MojoExecutionId> mojoExecutionId) {
            this.threadId = threadId;
            this.eventType = eventType;
            this.mojoExecutionId = mojoExecutionId;
        }

        public static MojoEventInfo of(long threadId, ExecutionEvent.Type eventType, Optional<MojoExecutionId> mojoExecutionId) {
            return new MojoEventInfo(threadId, eventType, mojoExecutionId);
        }

        public static Optional<MojoEventInfo> from(ExecutionEvent event) {
            // Only the six start and end types produce a value. The execution id is empty when the
            // event has no mojo execution.
            switch (event.getType()) {
                case MojoStarted:
                case MojoFailed:
                case MojoSucceeded:
                case ForkFailed:
                case ProjectFailed:
                case ForkedProjectFailed:
                    MojoExecutionId mojoExecutionId = event.getMojoExecution() != null
                        ? MojoExecutionId.of(event.getProject(), event.getMojoExecution())
                        : null;
                    return Optional.of(MojoEventInfo.of(Thread.currentThread().getId(), event.getType(), Optional.ofNullable(mojoExecutionId)));
                default:
                    return Optional.empty();
            }
        }
    }

    /**
     * Sets the cache property, then calls SimpleLogger.init reflectively. Any failure, including
     * the class being absent from this class loader, becomes a RuntimeException that stops the
     * caller.
     */
    private static void configureSlf4j(boolean value) {
        System.setProperty("org.slf4j.simpleLogger.cacheOutputStream", Boolean.toString(value));
        try {
            Class<?> simpleLoggerClass = ConsoleOutputCapture.class.getClassLoader().loadClass("org.slf4j.impl.SimpleLogger");
            Method simpleLoggerInit = simpleLoggerClass.getDeclaredMethod("init");
            simpleLoggerInit.setAccessible(true);
            simpleLoggerInit.invoke(null);
        } catch (Exception e) {
            throw new RuntimeException("Cannot reinitialize SLF4J to reroute the System.out to capture the console log.", e);
        }
    }

    public static void restore(Worker worker) {

        // Null when the property was unset before capture or capture never started, so SLF4J is
        // left as it is.
        if (savedCacheOutputStream != null) {
            configureSlf4j(Boolean.parseBoolean(savedCacheOutputStream));
        }

        // The stream swap runs through the worker and waits for it to finish.
        worker.runSynchronously(() -> {
            if (capturing) {
                PrintStream out = System.out;
                PrintStream err = System.err;
                System.setOut(savedStdout);
                System.setErr(savedStderr);
                // The redirecting streams are closed only after the originals are back in place,
                // so new writes go to the real console.
                out.close();
                err.close();
                // Clearing these sends any write through a still-held redirecting stream to the
                // null-original branch of emit.
                savedStdout = null;
                savedStderr = null;
            }
        });
    }

    /**
     * Turns parser tokens into spans. Each text token becomes its own span carrying the current
     * bold and color styles, and style tokens that do not change the state are ignored. For
     * example, BoldOn, "BUILD", BoldOff, " ok" gives ("BUILD", [bold]) and (" ok", null).
     */
    private final static class AnsiTextVisitor implements Visitor {

        private static final Map<TextColor, String> COLOR_NAMES = ImmutableMap.<TextColor, String>builder()
            .put(TextColor.BLACK, BLACK)
            .put(TextColor.BRIGHT_BLACK, BRIGHT_BLACK)
            .put(TextColor.RED, RED)
            .put(TextColor.BRIGHT_RED, BRIGHT_RED)
            .put(TextColor.GREEN, GREEN)
            .put(TextColor.BRIGHT_GREEN, BRIGHT_GREEN)
            .put(TextColor.YELLOW, YELLOW)
            .put(TextColor.BRIGHT_YELLOW, BRIGHT_YELLOW)
            .put(TextColor.BLUE, BLUE)
            .put(TextColor.BRIGHT_BLUE, BRIGHT_BLUE)
            .put(TextColor.MAGENTA, MAGENTA)
            .put(TextColor.BRIGHT_MAGENTA, BRIGHT_MAGENTA)
            .put(TextColor.CYAN, CYAN)
            .put(TextColor.BRIGHT_CYAN, BRIGHT_CYAN)
            .put(TextColor.WHITE, WHITE)
            .put(TextColor.BRIGHT_WHITE, BRIGHT_WHITE)
            .build();

        /**
         * Starts as normal attributes for every line, because a visitor is created per line.
         */
        private TextAttributes attributes = TextAttributes.NORMAL;
        private String pendingText;
        private List<String> pendingStyles;
        private List<MvnOutputSpan_1_0> spans;

        @Override
        public void visit(Token token) {
            if (token instanceof Text) {
                Text text = (Text) token;
                appendText(text.getText());

                // text directly followed by more text
                flushSpan();
            } else if (token instanceof BoldOn) {
                if (attributes.isBold()) {
                    return;
                }

                flushSpan();

                attributes = attributes.boldOn();
            } else if (token instanceof BoldOff) {
                if (!attributes.isBold()) {
                    return;
                }

                flushSpan();

                attributes = attributes.boldOff();
            } else if (token instanceof ForegroundColor) {
                ForegroundColor foregroundColor = (ForegroundColor) token;
                if (attributes.getColor().equals(foregroundColor.getColor())) {
                    return;
                }

                flushSpan();
                attributes = attributes.color(foregroundColor.getColor());
            }
        }

        private List<MvnOutputSpan_1_0> spans() {
            // Null when no non-empty text was seen; otherwise an immutable copy.
            return spans != null ? ImmutableList.copyOf(spans) : null;
        }

        private void appendText(String text) {
            // Empty text creates no span, and its styles are then discarded by the following
            // flush.
            if (text.isEmpty()) {
                return;
            }

            // Replaces rather than appends, which works because visit flushes right after every
            // appendText.
            pendingText = text;
            if (attributes.isBold()) {
                if (pendingStyles == null) {
                    pendingStyles = new ArrayList<>();
                }
                pendingStyles.add(BOLD);
            }
            if (!attributes.getColor().isDefault()) {
                if (pendingStyles == null) {
                    pendingStyles = new ArrayList<>();
                }
                // A default color adds no style; the 16 mapped colors cover the non-default values
                // named here.
                pendingStyles.add(COLOR_NAMES.get(attributes.getColor()));
            }
        }

        private void flushSpan() {
            if (pendingText != null) {
                if (spans == null) {
                    spans = new ArrayList<>();
                }

                spans.add(new MvnOutputSpan_1_0(pendingText, pendingStyles));
                pendingText = null;
            }
            // Pending styles are cleared even with no pending text, so styles never outlive the
            // text they were built for.
            pendingStyles = null;
        }
    }

    /**
     * Finds the registry tied to this listener context and looks up the execution's reference.
     */
    private static MojoExecutionIdRef resolveMojoExecution(MojoExecutionId mojoExecutionId, MojoExecutionIdStore mojoExecutionIdStore, Attachments context) {
        return MojoExecutionIdRegistry.forContext(context, mojoExecutionIdStore).lookup(mojoExecutionId);
    }

    private ConsoleOutputCapture() {
    }
}
