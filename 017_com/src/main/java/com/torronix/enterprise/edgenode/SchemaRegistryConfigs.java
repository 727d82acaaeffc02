package com.torronix.enterprise.edgenode;

import com.networknt.schema.SchemaRegistryConfig;
import com.networknt.schema.path.NodePath;
import com.networknt.schema.path.PathType;
import com.networknt.schema.regex.ECMAScriptRegularExpressionFactory;

public final class SchemaRegistryConfigs {

    private SchemaRegistryConfigs() {
    }

    /**
     * Regex keywords use ECMAScript semantics, consistent with the joni ECMAScript syntax in
     * PatternValue. Format keywords are enforced, not just annotated.
     */
    public static SchemaRegistryConfig createRegistryConfig() {
        return SchemaRegistryConfig.builder()
            .pathType(PathType.LEGACY)
            .regularExpressionFactory(ECMAScriptRegularExpressionFactory.getInstance())
            .formatAssertionsEnabled(true)
            .build();
    }

    /**
     * Appends the failing property, if there is one, to the instance path. The result drops the
     * first two characters, the root prefix of the legacy path form; the root alone yields "".
     */
    public static String errorPath(com.networknt.schema.Error error) {
        NodePath instanceLocation = error.getInstanceLocation();
        String path = error.getProperty() == null ? instanceLocation.toString() : instanceLocation.append(error.getProperty()).toString();
        return path.length() < 2 ? "" : path.substring(2);
    }
}
