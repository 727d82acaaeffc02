package com.torronix.maven.common.configuration.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists always exist and start empty.
 */
public class Inputs {
    public final List<InputFileSet> fileSets = new ArrayList<>();
    public final List<InputProperty> properties = new ArrayList<>();
    public final List<String> ignoredProperties = new ArrayList<>();
}
