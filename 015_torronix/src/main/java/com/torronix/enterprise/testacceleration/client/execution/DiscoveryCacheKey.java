/*
 * Identifies a test discovery request by an input fingerprint and three test criteria, taken from
 * a DiscoverTestsCommand or passed in directly. The generated immutable implementation compares
 * keys by these four values. computeHash turns the same values into a 128-bit Murmur3 hex string,
 * computed once per instance on first use.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LocalExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.MustRunCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RemoteExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestCriteria;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.maven.extension.internal.dep.com.google.common.hash.Hasher;
import com.torronix.maven.extension.internal.dep.com.google.common.hash.Hashing;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.immutables.value.Value;

@KeepNameAndProperties
@Value.Immutable
abstract class DiscoveryCacheKey {

    static DiscoveryCacheKey fromDiscoverTestsCommand(InputFingerprint fingerprint, DiscoverTestsCommand command) {
        return create(fingerprint, command.getMustRunCriteria(), command.getLocalExecutionCriteria(), command.getRemoteExecutionCriteria());
    }

    static DiscoveryCacheKey create(InputFingerprint fingerprint, MustRunCriteria mustRunCriteria, LocalExecutionCriteria localExecutionCriteria, RemoteExecutionCriteria remoteExecutionCriteria) {
        return ImmutableDiscoveryCacheKey.of(fingerprint, mustRunCriteria, localExecutionCriteria, remoteExecutionCriteria);
    }

    abstract InputFingerprint getFingerprint();

    abstract MustRunCriteria getMustRunCriteria();

    abstract LocalExecutionCriteria getLocalExecutionCriteria();

    abstract RemoteExecutionCriteria getRemoteExecutionCriteria();

    @Value.Lazy
    String computeHash() {
        Hasher h = Hashing.murmur3_128().newHasher();
        h.putBytes(getFingerprint().getBytes());
        putCriteria(h, getMustRunCriteria());
        putCriteria(h, getLocalExecutionCriteria());
        putCriteria(h, getRemoteExecutionCriteria());
        return h.hash().toString();
    }

    /**
     * Only the include classes and include annotation classes of each criteria contribute to the
     * hash.
     */
    private static void putCriteria(Hasher hasher, TestCriteria criteria) {
        putSortedStrings(hasher, criteria.getIncludeClasses());
        putSortedStrings(hasher, criteria.getIncludeAnnotationClasses());
    }

    private static void putSortedStrings(Hasher hasher, Set<String> values) {
        // Writing the size first means two criteria that split the same strings differently
        // between their sets still feed different counts into the hash.
        hasher.putInt(values.size());
        // Sorting makes the hash independent of the set's iteration order, e.g. {B, A} and {A, B}
        // hash alike.
        values.stream().sorted().forEach(it -> hasher.putString(it, StandardCharsets.UTF_8));
    }

}
