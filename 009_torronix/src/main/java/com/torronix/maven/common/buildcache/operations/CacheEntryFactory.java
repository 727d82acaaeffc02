package com.torronix.maven.common.buildcache.operations;

import com.torronix.maven.common.execution.GoalExecution;

import org.a.c.e.l;

public final class CacheEntryFactory implements l<CacheEntryFactory.CacheEntryContext, CacheEntryFactory.CacheEntryResult> {

    private CacheEntryFactory() {
    }

    public interface CacheEntryContext {
        GoalExecution getGoalExecution();
    }

    public interface CacheEntryResult {
    }

}
