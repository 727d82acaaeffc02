package com.torronix.maven.common.configuration.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags, links and custom values to add to every build scan; the lists always exist and start empty.
 */
public class BuildScanUserData {
    public final List<String> tags = new ArrayList<>();
    public final List<CustomLink> links = new ArrayList<>();
    public final List<CustomValue> values = new ArrayList<>();
}
