/*
 * Empty marker interface that JobLimits, JobRequest and TestDurationHistory extend.
 */
package com.torronix.enterprise.edgenode;

public interface JobSpec {
}
