package io.jdev.miniprofiler.ratpack;

import ratpack.exec.ExecStarter;

/**
 * Stand-in for the one member of miniprofiler-ratpack that the edge's promise cache calls (the
 * library is not served on Maven Central). Nothing in the program starts a request profiler,
 * so a forked execution has no parent profile to attach a child to and the starter is returned
 * as it is.
 */
public final class MiniProfilerRatpackUtil {

    private MiniProfilerRatpackUtil() {
    }

    public static ExecStarter forkChildProfiler(ExecStarter starter, String name) {
        return starter;
    }
}
