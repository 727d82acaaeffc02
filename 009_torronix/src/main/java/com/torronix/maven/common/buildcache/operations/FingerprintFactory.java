/*
 * Pairs a goal-execution input with a fingerprinting result as BuildOperationType arguments. The
 * result exposes nullable hashes, sorted fingerprints and names. Callers can register resource or
 * class-loader listeners on it to observe fingerprinting events.
 */
package com.torronix.maven.common.buildcache.operations;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.nullability.Nullable;

import java.util.SortedMap;
import java.util.SortedSet;

import org.a.c.e.BuildOperationType;

public final class FingerprintFactory implements BuildOperationType<FingerprintFactory.FingerprintingContext, FingerprintFactory.FingerprintResult> {

    private FingerprintFactory() {
    }

    public interface FingerprintingContext {
        GoalExecution getGoalExecution();
    }

    public interface FingerprintResult {
        @Nullable
        byte[] getPlatformHash();

        @Nullable
        byte[] getFingerprintBytes();

        /**
         * The sorted map and set give the fingerprints and names in key order.
         */
        SortedMap<String, byte[]> getSortedFingerprints();

        SortedSet<String> getSortedNames();

        void register(ResourceFingerprintListener resourceListener);

        void register(ClassLoaderFingerprintListener classLoaderListener);

        /**
         * Every callback has an empty default, so implementations override only the events they
         * need.
         */
        interface FingerprintListener {
            default void onEntry(String absolutePath, String name) {
            }
            default void onExit(String absolutePath, String name) {
            }
            default void onFingerprint(String absolutePath, String normalizedPath, String name, byte[] fingerprint) {
            }
            default void onStart() {
            }
            default void onEnd() {
            }
        }

        interface ResourceFingerprintListener extends FingerprintListener {
            default void onResource(String name, byte[] fingerprint, String fingerprintingStrategyIdentifier) {
            }
            default void onResourcesComplete() {
            }
        }

        interface ClassLoaderFingerprintListener extends FingerprintListener {
            default void onClassLoader(byte[] platformHash, String typeName, byte[] classLoaderFingerprint) {
            }
        }
    }

}
