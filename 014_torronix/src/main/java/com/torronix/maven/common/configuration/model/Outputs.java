package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Output rules: nullable reasons for and against caching, and lists of output files and
 * directories created with the instance. A nullable store flag completes the set.
 */
public class Outputs {
    public @Nullable String cacheableBecause;
    public @Nullable String notCacheableBecause;
    public final List<OutputFile> files = new ArrayList<OutputFile>();
    public final List<OutputFile> directories = new ArrayList<OutputFile>();
    public @Nullable Boolean storeEnabled;
}
