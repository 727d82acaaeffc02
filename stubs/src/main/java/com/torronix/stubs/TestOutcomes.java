// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: 009 DefaultBuildScanDelegate (the payload), 018
// MvnTestStarted_1_0/MvnTestFinished_1_0 (the test events), 026 ClassNameHash (the hash).
package com.torronix.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MappingIterator;
import com.torronix.enterprise.selecttests.ClassNameHash;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * What the test classes did in the last scan that ran them, read from each received scan (the
 * JSON-lines payload: after the plain header, gzipped events): a class with a failed test counts
 * as failed until a later scan runs it without failures. Test selection keeps selecting those.
 */
final class TestOutcomes {

    private final Set<Long> failedClassHashes = ConcurrentHashMap.newKeySet();

    boolean failedLastTime(long classNameHash) {
        return failedClassHashes.contains(classNameHash);
    }

    /** A payload that is not of this form (another tool's) is left unread. */
    void record(byte[] payload) {
        Map<Long, String> classById = new HashMap<>();
        Map<String, Boolean> failedByClass = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload))) {
            in.readShort();
            in.readShort();
            in.skipNBytes(in.readShort());
            try (MappingIterator<JsonNode> events = Http.JSON.readerFor(JsonNode.class).readValues(new GZIPInputStream(in))) {
                while (events.hasNext()) {
                    JsonNode event = events.next();
                    String type = event.path("type").asText();
                    JsonNode data = event.path("data");
                    if (type.startsWith("MvnTestStarted_")) {
                        classById.put(data.path("id").asLong(), data.path("className").asText());
                    } else if (type.startsWith("MvnTestFinished_") && classById.containsKey(data.path("id").asLong())) {
                        failedByClass.merge(classById.get(data.path("id").asLong()), "FAILED".equals(data.path("outcome").asText()), Boolean::logicalOr);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            return;
        }
        failedByClass.forEach((className, failed) -> {
            long hash = ClassNameHash.hashOf(className).getValue();
            if (failed) {
                failedClassHashes.add(hash);
            } else {
                failedClassHashes.remove(hash);
            }
        });
    }
}
