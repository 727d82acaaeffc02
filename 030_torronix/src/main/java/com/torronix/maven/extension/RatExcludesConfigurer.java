/*
 * Appends the extension's own .mvn configuration paths to the excludes of Apache RAT mojos, so RAT
 * does not examine them. It acts only on four known RAT mojo classes and on plugin versions of
 * 0.15 or newer. The excludes field is read and written by reflection, and any failure there is
 * logged rather than thrown. All work happens in onSessionStart; onMojoExecution is empty.
 */
package com.torronix.maven.extension;

import com.google.inject.Singleton;
import com.torronix.enterprise.version.Version;
import com.torronix.maven.cache.extension.mojo.CacheExtensionContext;
import com.torronix.maven.common.lifecycle.ExecutionListener;
import com.torronix.maven.common.lifecycle.MojoExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.scan.plugin.internal.reflection.ReflectionHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.maven.plugin.Mojo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class RatExcludesConfigurer implements ExecutionListener {

    private static final Logger logger = LoggerFactory.getLogger(RatExcludesConfigurer.class);

    private static final Version minimumRatVersion =  Version.parse("0.15");

    private static final List<String> defaultExcludes = new ImmutableList.Builder<String>()
            .add(".mvn" + File.separator +  ".gradle-enterprise" + File.separator + "**" + File.separator + "*")
            .add(".mvn" + File.separator +  "gradle-enterprise.xml")
            .add(".mvn" + File.separator +  ".develocity" + File.separator + "**" + File.separator + "*")
            .add(".mvn" + File.separator +  "develocity.xml")
            .build();

    private static final List<String> ratMojoClassNames = new ImmutableList.Builder<String>()
            .add("org.apache.rat.mp.RatCheckMojo")
            .add("org.apache.rat.mp.RatReportMojo")
            .add("org.codehaus.mojo.rat.RatCheckMojo")
            .add("org.codehaus.mojo.rat.RatReportMojo")
            .build();

    @Override
    public void onSessionStart(CacheExtensionContext context) {
        Mojo mojo = context.getMojo();
        MojoExecution mojoExecution = context.getMojoExecution();

        // Matched by exact class name, so subclasses of these mojos are not adjusted and no
        // compile-time dependency on RAT is needed.
        if (!ratMojoClassNames.contains(mojo.getClass().getName())) {
            return;
        }

        // Parsed outside the try, so a parse failure is not caught here. Version 0.14 is skipped,
        // while 0.15 and 0.16 are adjusted.
        Version ratVersion = Version.parse(mojoExecution.getPlugin().getVersion());
        if (ratVersion.isLowerThan(minimumRatVersion)) {
            return;
        }

        // Throwable is caught so that a missing field or any reflection failure only logs an error
        // and the mojo still runs.
        try {
            List<String> currentExcludes = readExcludes(mojo);
            List<String> newExcludes = new ImmutableList.Builder<String>()
                    .addAll(currentExcludes)
                    .addAll(defaultExcludes)
                    .build();
            writeExcludes(mojo, newExcludes);
        } catch (Throwable e) {
            logger.error("Error during configuration of dynamic RAT excludes", e);
        }
    }

    @Override
    public void onMojoExecution(Mojo mojo, MojoExecution execution) {
    }

    private static List<String> readExcludes(Mojo mojo) {
        String[] excludesArray = ReflectionHelper.fieldGetter(mojo.getClass(), "excludes", String[].class).get(mojo);
        // A null field means no excludes were configured and is treated as an empty list.
        if (excludesArray == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(excludesArray);
    }

    private static void writeExcludes(Mojo mojo, List<String> excludes) {
        // Replaces the whole array with the merged list rather than changing it in place.
        ReflectionHelper.fieldSetter(mojo.getClass(), "excludes", String[].class).set(mojo, excludes.toArray(new String[0]));
    }
}
