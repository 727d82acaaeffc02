package com.torronix.maven.common.configuration.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The file sets always exist and start empty.
 */
public class LocalState {
    public final List<FileSet> fileSets = new ArrayList<>();
}
