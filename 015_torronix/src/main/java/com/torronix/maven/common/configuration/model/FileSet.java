package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of files; without paths, the files come from the goal property of that name.
 */
public class FileSet {
    public @Nullable String name;
    public final List<String> paths = new ArrayList<>();
}
