package org.apache.maven.plugin.surefire;

/** Stands for surefire's test goal in tests. */
public class SurefirePlugin extends AbstractSurefireMojo {
}
