package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Input files with their patterns and normalization; the lists and the normalization always exist.
 */
public class InputFileSet extends FileSet {
    public final List<String> includes = new ArrayList<>();
    public final List<String> excludes = new ArrayList<>();
    public @Nullable String includesProperty;
    public @Nullable String excludesProperty;
    public final InputFileSetNormalization normalization = new InputFileSetNormalization();
}
