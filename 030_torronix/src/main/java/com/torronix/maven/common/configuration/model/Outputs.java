/*
 * Mutable holder for two cacheability reason strings, a store flag that starts true, and final
 * lists of output files and directories.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.c.b;

import java.util.ArrayList;
import java.util.List;

public class Outputs {

    @b public String cacheableBecause;
    @b public String notCacheableBecause;

    public boolean storeEnabled = true;
    public final List<OutputFile> files = new ArrayList<>();
    public final List<OutputFile> directories = new ArrayList<>();

}
