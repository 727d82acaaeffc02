package com.torronix.scan.plugin.internal.publishing.junitxml;

import com.torronix.junit.xml.streaming.parser.Dialect;

import java.io.File;

import org.gradle.api.internal.project.taskfactory.TaskIdentity;

/**
 * One JUnit XML report the import task hands to the capture as progress of its operation: the file,
 * the task whose tests it holds, and its dialect.
 */
public interface ImportedJUnitXmlReport {

    File reportFile();

    TaskIdentity<?> referenceTask();

    Dialect dialect();
}
