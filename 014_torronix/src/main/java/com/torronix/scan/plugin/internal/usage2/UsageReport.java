/*
 * Output of GitLogParser: one DailyUsage per UTC day with the emails seen that day, plus the
 * number of commit lines that parsed.
 */
package com.torronix.scan.plugin.internal.usage2;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

public final class UsageReport {
    public final List<DailyUsage> days;
    int numberOfCommits;

    UsageReport(List<DailyUsage> days, int numberOfCommits) {
        this.days = days;
        this.numberOfCommits = numberOfCommits;
    }

    public static class DailyUsage {
        LocalDate day;
        Set<String> users;

        DailyUsage(LocalDate day, Set<String> users) {
            this.day = day;
            this.users = users;
        }

        /**
         * Renders as (day, users), with the day in ISO form and the users in set iteration order.
         */
        public String describe() {
            return "(" + day + ", " + users + ")";
        }
    }
}
