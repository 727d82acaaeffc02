/*
 * Serves a GET route that returns the running JFR recording as a gzip-compressed download, limited
 * to a requested time window. The route first answers 404 when the feature is disabled or nothing
 * is recording. It then turns the query parameters into a TimeRange through parseQueryRange, which
 * hands off to either the duration parser or the start/end parser. Any problem comes back as the
 * right side of an Either and is sent as a 400 body. A valid range goes to the recorder; if that
 * yields a stream, the whole stream is compressed into memory on a blocking thread and sent as one
 * byte array.
 */
package com.torronix.edge.node.jfr;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.ActuatorHandler;
import com.torronix.enterprise.edgenode.Either;
import com.torronix.enterprise.edgenode.JfrRecorder;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepName;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import ratpack.exec.Blocking;
import ratpack.handling.Chain;
import ratpack.http.Response;

/**
 * Exposes an endpoint to download the current Java Flight Recording as a gzip-compressed binary file.
 *
 * <p>
 * The recording data downloaded can be filtered with the following query parameters:
 *
 * <ul>
 *     <li>duration: the length of the window to download, ending at the current time, as milliseconds or an ISO-8601 duration</li>
 *     <li>start, end: the bounds of the window to download, as epoch millis or ISO-8601 instants; cannot be combined with duration</li>
 * </ul>
 *
 * <p>
 * For example, to download the data from the last 10 minutes: {@code download-jfr?duration=PT10M}
 */
@KeepName
@Singleton
public class JfrRecordingDownloadHandler implements ActuatorHandler {

    /**
     * File-name timestamps use UTC, so the name does not depend on the node's time zone.
     */
    private static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss").withZone(ZoneOffset.UTC);
    private static final int bufferSize;

    static {
        // This is the smallest starting capacity of the in-memory gzip buffer: 1 MiB, which is
        // 1048576 bytes.
        bufferSize = StorageSize.ofMebibytes(1L).getBytesAsInt();
    }

    private final JfrRecordingFeature feature;

    @Inject
    JfrRecordingDownloadHandler(JfrRecordingFeature feature) {
        this.feature = feature;
    }

    public void registerRoutes(Chain chain) throws Exception {
        chain.get("download-jfr", context -> {
            Response response = context.getResponse();
            // Both checks run before any parsing, so a malformed query still gets a 404 rather
            // than a 400 when nothing is recording.
            if (feature.isDisabled() || !JfrRecorder.isRecording()) {
                response.status(404).send("No active JFR recording found");
                return;
            }

            // The left side holds the parsed range; the right side holds the error text sent as
            // the 400 body.
            Either<TimeRange, String> range = parseQueryRange(context.getRequest().getQueryParams());
            if (range.isRight()) {
                response.status(400).send(range.getRight());
                return;
            }

            TimeRange timeRange = range.getLeft();
            // A bound missing from the query is passed on as null. An empty result means the
            // recorder has nothing for the window and ends in a 404.
            JfrRecorder.getStream2(timeRange.start(), timeRange.end()).ifPresentOrElse(stream -> {
                    response.contentType("application/octet-stream");
                    response.getHeaders().set(
                            "Content-Disposition",
                            "attachment; filename=\"recording-%s.jfr\"".formatted(timestampFormatter.format(Instant.now()))
                    );
                    // The body is already gzip data, so the response is kept from compressing it
                    // again.
                    response.noCompress();
                    // Reading and compressing the stream blocks, so it runs off the event loop.
                    // The gzip stream is closed before toByteArray so its trailer is written into
                    // the buffer.
                    Blocking.exec(() -> {
                        try (var ignored = stream) {
                            // The starting capacity is the larger of the stream's available byte
                            // count and 1 MiB; for example, 200 available bytes give a
                            // 1048576-byte buffer.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(stream.available(), bufferSize));
                            try (GZIPOutputStream zos = new GZIPOutputStream(baos)) {
                                stream.transferTo(zos);
                            }
                            response.send(baos.toByteArray());
                        }
                    });
                    // Closes the recording stream when the request completes, in addition to the
                    // close done by the try block.
                    context.onClose(requestOutcome -> {
                        stream.close();
                    });
                },
                () -> response.status(404).send("No data available for the specified time range"));
        });
    }

    /**
     * A duration excludes start and end. duration=PT5M alone becomes a window ending now, and
     * duration together with start or end is an error. Without a duration, start and end are each
     * optional.
     */
    private static Either<TimeRange, String> parseQueryRange(Map<String, String> queryParams) {
        String duration = queryParams.get("duration");
        String start = queryParams.get("start");
        String end = queryParams.get("end");

        if (duration != null) {
            if (start == null && end == null) {
                return parseDurationRange(duration);
            }
            return Either.right("Invalid parameters: cannot specify 'duration' along with 'start' or 'end' time");
        }

        return parseStartEndRange(start, end);
    }

    /**
     * The window ends at the current instant: duration=600000 gives the span from now minus 600000
     * ms (ten minutes) up to now. A zero duration passes the check and gives an empty window
     * ending now.
     */
    private static Either<TimeRange, String> parseDurationRange(String durationStr) {
        try {
            Duration duration = toDuration(durationStr);
            if (duration.isNegative()) {
                return Either.right("Invalid 'duration' value: must be positive");
            }

            Instant now = Instant.now();
            Instant rangeStart = now.minus(duration);

            return Either.left(new TimeRange(rangeStart, now));
        } catch (DateTimeParseException e) {
            return Either.right("Invalid 'duration' format: must be a number (milliseconds) or ISO-8601 duration");
        }
    }

    /**
     * Each bound that is present is parsed separately, and missing bounds stay null, so no
     * parameters at all give a range open at both ends. Equal start and end pass the order check.
     */
    private static Either<TimeRange, String> parseStartEndRange(@Nullable2 String startStr, @Nullable2 String endStr) {
        Instant start = null;
        Instant end = null;

        if (startStr != null) {
            try {
                start = parseInstant(startStr);
            } catch (DateTimeParseException e) {
                return Either.right("Invalid 'start' time format: must be epoch millis or ISO-8601 instant");
            }
        }

        if (endStr != null) {
            try {
                end = parseInstant(endStr);
            } catch (DateTimeParseException e) {
                return Either.right("Invalid 'end' time format: must be epoch millis or ISO-8601 instant");
            }
        }

        if (start != null && end != null && start.isAfter(end)) {
            return Either.right("Invalid parameters: 'start' time must be before 'end' time");
        }
        return Either.left(new TimeRange(start, end));
    }

    /**
     * A plain integer is read as milliseconds, so "5000" is five seconds. Anything else, including
     * an integer too large for a long, goes to Duration.parse, whose DateTimeParseException is
     * handled by parseDurationRange. A leading minus in either form gives a negative duration,
     * which the caller rejects.
     */
    private static Duration toDuration(String durationStr) {
        try {
            long millis = Long.parseLong(durationStr);
            return Duration.ofMillis(millis);
        } catch (NumberFormatException e) {
            return Duration.parse(durationStr);
        }
    }

    /**
     * Same rule as toDuration: "5000" is 5000 ms after the epoch. Anything else must parse as an
     * ISO-8601 instant; otherwise DateTimeParseException reaches the caller.
     */
    @Nullable2
    private static Instant parseInstant(String instantStr) throws DateTimeParseException {
        try {
            return Instant.ofEpochMilli(Long.parseLong(instantStr));
        } catch (NumberFormatException e) {
            return Instant.parse(instantStr);
        }
    }

    @Override
    public void execute(Chain chain) throws Exception {
        // As an actuator handler, this only registers the route.
        registerRoutes(chain);
    }

    /**
     * Either bound is null when the query left it out, and it is passed to the recorder that way.
     */
    record TimeRange(@Nullable2 Instant start, @Nullable2 Instant end) {
    }

}
