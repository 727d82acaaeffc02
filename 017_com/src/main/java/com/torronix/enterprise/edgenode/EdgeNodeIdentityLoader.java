/*
 * Gives the edge node a lasting id and name, stored as "id:name" in a file named edge under the
 * base data directory. create resolves the identity once. If the file exists, it is reused, and
 * rewritten with the same id when a configured name differs from the stored one. If there is no
 * file, a new id and name are generated and written.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.util.Exceptions;

public class EdgeNodeIdentityLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeNodeIdentityLoader.class);

    private static final String EDGE_FILE_NAME = "edge";
    private static final String ID_SEPARATOR = ":";
    private static final int GENERATED_NAME_SUFFIX_LENGTH = 8;

    private final NodeIdentity nodeIdentity;

    private EdgeNodeIdentityLoader(NodeIdentity nodeIdentity) {
        this.nodeIdentity = nodeIdentity;
    }

    public static EdgeNodeIdentityLoader create(EdgeNodeSettings context) {
        NodeIdentity identity = loadOrCreate(context);
        LOGGER.info("Edge identity: {}", identity);
        return new EdgeNodeIdentityLoader(identity);
    }

    public String getId() {
        return nodeIdentity.id;
    }

    public String getName() {
        return nodeIdentity.name;
    }

    private static NodeIdentity loadOrCreate(EdgeNodeSettings context) {
        // The identity file sits directly in the base data directory, so the same id survives
        // restarts that share that directory.
        Path path = context.dataDirs().getBaseDir().resolve(EDGE_FILE_NAME);
        return readIdentity(path)
            .map(identity -> {
                if (nameDiffers(context, identity)) {
                    // Keeps the stored id but saves the configured name. orElseThrow cannot fail
                    // here, because nameDiffers returns true only when a name is present.
                    return writeIdentity(path, identity.id, context.getName().orElseThrow());
                }
                return identity;
            })
            .orElseGet(() -> createNew(context, path));
    }

    /**
     * With no configured name this returns false, so a stored name is kept as it is.
     */
    private static boolean nameDiffers(EdgeNodeSettings context, NodeIdentity nodeIdentity) {
        return context.getName()
            .map(name -> !name.equals(nodeIdentity.name))
            .orElse(false);
    }

    private static NodeIdentity createNew(EdgeNodeSettings context, Path idFile) {
        return writeIdentity(idFile, generateId(), context.getName().orElseGet(() -> generateName(context)));
    }

    private static Optional<NodeIdentity> readIdentity(Path idFile) {
        if (Files.exists(idFile)) {
            // Reads the whole file and splits on ':'. parts[0] is the id, parts[1] the name, and
            // any further parts are ignored.
            String[] parts = Exceptions.uncheck(() -> Files.readString(idFile).split(ID_SEPARATOR));
            return Optional.of(new NodeIdentity(parts[0], parts[1]));
        }
        return Optional.empty();
    }

    private static NodeIdentity writeIdentity(Path idFile, String id, String name) {
        Exceptions.uncheck(() -> Files.writeString(idFile, id + ID_SEPARATOR + name));
        return new NodeIdentity(id, name);
    }

    private static String generateId() {
        // Ids have the form edge-<random UUID>. A new one is made only when no identity file
        // exists.
        return "edge-" + UUID.randomUUID();
    }

    private static String generateName(EdgeNodeSettings context) {
        // For edge identifier abc this gives a name such as edge-abc-X7k2Pq9z, with an 8-character
        // random alphanumeric suffix.
        return String.format("edge-%s-%s", context.getEdgeIdentifier(), RandomStringUtils.secure().nextAlphanumeric(GENERATED_NAME_SUFFIX_LENGTH));
    }

    record NodeIdentity(String id, String name) {
    }
}
