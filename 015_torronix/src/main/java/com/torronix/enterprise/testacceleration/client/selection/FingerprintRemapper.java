package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.JsonNode;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.node.ArrayNode;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.node.ObjectNode;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.node.TextNode;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.function.LongFunction;

/**
 * Replaces, in place, the hashed class names and file paths of a JSON tree with the names the hash
 * map holds (the walk of 041's HashTreeRewriter): arrays under {@code testClassHashes} are class
 * names, arrays under {@code absentSources}/{@code absentDependencies} and {@code filePathHash}
 * values are file paths. Hashes the map does not hold are left as they are.
 */
public final class FingerprintRemapper {

    private FingerprintRemapper() {
    }

    public static void remap(JsonNode root, FingerprintHashMap hashMap) {
        // Breadth-first; an array element or the root has no key, so it is never replaced by name.
        Queue<Map.Entry<String, JsonNode>> queue = new ArrayDeque<>();
        queue.add(Map.entry("", root));
        while (!queue.isEmpty()) {
            Map.Entry<String, JsonNode> entry = queue.remove();
            JsonNode node = entry.getValue();
            if (node.isArray()) {
                switch (entry.getKey()) {
                    case "testClassHashes":
                        remapArray((ArrayNode) node, hashMap::findClassName);
                        break;
                    case "absentSources":
                    case "absentDependencies":
                        remapArray((ArrayNode) node, hashMap::findFilePath);
                        break;
                    default:
                        node.forEach(element -> queue.add(Map.entry("", element)));
                }
            } else if (node.isObject()) {
                ObjectNode object = (ObjectNode) node;
                object.fields().forEachRemaining(field -> {
                    if (field.getKey().equals("filePathHash") && field.getValue().isNumber()) {
                        hashMap.findFilePath(field.getValue().asLong()).ifPresent(path -> field.setValue(TextNode.valueOf(path)));
                    } else {
                        queue.add(Map.entry(field.getKey(), field.getValue()));
                    }
                });
            }
        }
    }

    private static void remapArray(ArrayNode array, LongFunction<Optional<String>> names) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).isNumber()) {
                int index = i;
                names.apply(array.get(i).asLong()).ifPresent(name -> array.set(index, name));
            }
        }
    }
}
