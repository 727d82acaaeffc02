package com.torronix.maven.scan.extension.test.listener.junit4;

import org.junit.runner.Description;

/**
 * One run of a Description, from its start (or first failure) to its finish; the key of the
 * run's id, compared by identity.
 */
final class DescriptionWithFailures {

    final Description description;
    final int run;

    DescriptionWithFailures(Description description, int run) {
        this.description = description;
        this.run = run;
    }

    @Override
    public String toString() {
        return description + " #" + run;
    }

}
