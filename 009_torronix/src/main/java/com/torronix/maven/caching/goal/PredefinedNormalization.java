/*
 * Fixed set of normalization strategies whose id strings equal their constant names, so getId
 * returns the same text as name() for each of the seven.
 */
package com.torronix.maven.caching.goal;

public enum PredefinedNormalization implements NormalizationStrategy {
    IGNORED_PATH("IGNORED_PATH"),
    NAME_ONLY("NAME_ONLY"),
    RELATIVE_PATH("RELATIVE_PATH"),
    ABSOLUTE_PATH("ABSOLUTE_PATH"),
    CLASSPATH("CLASSPATH"),
    COMPILE_CLASSPATH("COMPILE_CLASSPATH"),
    OUTPUT("OUTPUT");

    private final String id;

    private PredefinedNormalization(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
