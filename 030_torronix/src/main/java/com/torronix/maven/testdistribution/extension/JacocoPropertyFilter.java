/*
 * Recognises Jacoco coverage destination properties by the ending of their name.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.cache.extension.model.TaskProperties;

class JacocoPropertyFilter {

    private static final String JACOCO_DEST_FILE_PROPERTY = "jacoco.destfile";
    private static final String JACOCO_AGENT_DEST_FILE_PROPERTY = "jacoco-agent.destfile";

    static boolean isJacocoDestFile(TaskProperties.OutputFileProperty property) {
        // These are suffix matches, so longer, qualified names that end in either string also
        // match. "jacoco-agent.destfile" does not end with "jacoco.destfile", so both checks are
        // needed.
        return property.getName().endsWith(JACOCO_DEST_FILE_PROPERTY) || property.getName().endsWith(JACOCO_AGENT_DEST_FILE_PROPERTY);
    }
}
