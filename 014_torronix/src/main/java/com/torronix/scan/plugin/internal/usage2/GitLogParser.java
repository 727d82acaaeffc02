/*
 * Turns git log output into per-day sets of active email addresses. collectUsage runs git log over
 * all refs within a time window, and parseLine splits each line into author and committer parts.
 * parseUserInfo turns each part into an email and a UTC calendar day, and DailyActivityAccumulator
 * gathers the results. Unparseable lines are skipped, so they add neither emails nor commits. The
 * report lists days in ascending order, with each day's emails sorted and de-duplicated.
 */
package com.torronix.scan.plugin.internal.usage2;

import com.torronix.enterprise.java.either.Pair;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

public final class GitLogParser {
    /**
     * Matches git's %ai and %ci output: date, time, then a numeric offset such as +0200. The same
     * pattern formats the --since and --until bounds.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z");

    public static UsageReport collectUsage(
        GitRepository repository,
        Instant since,
        Instant until,
        LoggingController logger
    ) throws GitException {
        logger.debug("Processing Git log lines");
        // Each commit prints one line: author email and date, a '|', then committer email and
        // date. The window bounds are formatted in UTC with offset +0000, so git reads them as
        // absolute instants.
        List<String> logLines = GitCommand.create(logger)
            .inDirectory(repository.getLocalPath())
            .addArgument("log")
            .addArgument("--all")
            .addArgument("--format=%ae %ai|%ce %ci")
            .addArgument("--since=" + since.atZone(ZoneOffset.UTC).format(DATE_FORMAT))
            .addArgument("--until=" + until.atZone(ZoneOffset.UTC).format(DATE_FORMAT))
            .execute();

        DailyActivityAccumulator accumulator = new DailyActivityAccumulator();
        // Each parsed line counts as one commit and contributes both its author email and its
        // committer email.
        logLines.forEach(line -> parseLine(line, logger).ifPresent(it -> accumulator.addCommit(it.first, it.second)));

        // TreeMap iteration yields days in ascending order. Days with no parsed commits are absent
        // rather than present with an empty set.
        return new UsageReport(
            accumulator.emailsByDate.entrySet().stream()
                .map(it -> new UsageReport.DailyUsage(it.getKey(), it.getValue()))
                .collect(Collectors.toList()),
            accumulator.commitCount
        );
    }

    private static Optional<Pair<GitUserInfo, GitUserInfo>> parseLine(
        String line,
        LoggingController logger
    ) {
        // Lines without '|', such as an empty line, are dropped without a warning.
        int separatorIndex = line.indexOf('|');
        if (separatorIndex == -1) {
            return Optional.empty();
        }

        // Date parsing errors thrown by parseUserInfo land here; they are logged with the line and
        // the whole commit is skipped.
        try {
            String authorString = line.substring(0, separatorIndex);
            String committerString = line.substring(separatorIndex + 1);

            // Both halves must parse. If either yields empty, the commit is dropped without a
            // warning.
            return parseUserInfo(authorString)
                .flatMap(author -> parseUserInfo(committerString)
                    .map(committer -> Pair.of(author, committer)));

        } catch (Exception e) {
            logger.warn("Could not parse git commit line [" + line + "]", e);
            return Optional.empty();
        }
    }

    /**
     * One side of a commit: the UTC day of its timestamp and the email exactly as git printed it.
     */
    private static class GitUserInfo {
        private final LocalDate date;
        private final String email;

        GitUserInfo(LocalDate date, String email) {
            this.date = date;
            this.email = email;
        }
    }

    private static Optional<GitUserInfo> parseUserInfo(String userInfo) {
        // The email runs up to the first space, and everything after that space is the timestamp.
        int index = userInfo.indexOf(' ');
        if (index == -1) {
            return Optional.empty();
        }

        String email = userInfo.substring(0, index);
        // Throws DateTimeParseException when the text does not match DATE_FORMAT; parseLine
        // catches it.
        ZonedDateTime zonedDateTime = ZonedDateTime.parse(userInfo.substring(index + 1), DATE_FORMAT);
        // The day is taken in UTC, not in the commit's own zone. A commit at 01:30 +0200 is 23:30
        // UTC, so it counts for the previous day.
        LocalDate date = zonedDateTime
            .withZoneSameInstant(ZoneOffset.UTC)
            .toLocalDate();

        return Optional.of(new GitUserInfo(date, email));
    }

    private static class DailyActivityAccumulator {
        /**
         * Each day's TreeSet keeps emails sorted and de-duplicated. A person who authors and
         * commits on the same UTC day is listed once.
         */
        private final SortedMap<LocalDate, Set<String>> emailsByDate = new TreeMap<>();
        /**
         * Counts parsed commit lines, not distinct emails.
         */
        private int commitCount;

        void addCommit(GitUserInfo author, GitUserInfo committer) {
            commitCount++;
            addEmail(author);
            addEmail(committer);
        }

        private void addEmail(GitUserInfo userInfo) {
            emailsByDate.computeIfAbsent(userInfo.date, key -> new TreeSet<>()).add(userInfo.email);
        }
    }
}
