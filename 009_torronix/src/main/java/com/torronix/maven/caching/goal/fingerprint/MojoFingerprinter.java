package com.torronix.maven.caching.goal.fingerprint;

import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.fingerprint.MojoFingerprintSnapshot;
import com.torronix.maven.fingerprint.PreExecutionMojoFingerprint;

/**
 * Fingerprints a goal execution: before it runs (its cache key and the outputs already there) and
 * after it ran (its outputs).
 */
public interface MojoFingerprinter {

    PreExecutionMojoFingerprint createPreExecutionFingerprint(MojoGoalDescriptor properties);

    MojoFingerprintSnapshot createPostExecutionFingerprint(MojoGoalDescriptor properties, PreExecutionMojoFingerprint preExecutionFingerprint);
}
