package com.torronix.maven.common.configuration.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base of Plugin and Execution. Its inputs, outputs and local state sections are created
 * with the instance, as are the lists for nested properties, iterated properties and skipIfTrue
 * strings.
 */
public class WithProperties {
    public final Inputs inputs = new Inputs();
    public final Outputs outputs = new Outputs();
    public final LocalState localState = new LocalState();
    public final List<NestedProperty> nestedProperties = new ArrayList<>();
    public final List<NestedProperty> iteratedProperties = new ArrayList<>();
    public final List<String> skipIfTrue = new ArrayList<>();
}
