package com.torronix.app.grpc.server;

import com.linecorp.armeria.common.RequestContext;
import com.linecorp.armeria.common.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

/**
 * Masks configured fields in the text form of logged request and response content.
 */
public class SensitiveDataRedactor implements BiFunction<RequestContext, @Nullable Object, @Nullable String> {

    private static final String REDACTED_VALUE = "****";
    private final List<ReplacementRule> replacements;

    private SensitiveDataRedactor(List<ReplacementRule> replacements) {
        this.replacements = replacements;
    }

    /**
     * Each name is placed into a regular expression as it stands, so regex metacharacters in a
     * name change what it matches.
     */
    public static SensitiveDataRedactor of(List<String> objects, List<String> attributes) {
        Objects.requireNonNull(attributes, "attributes");
        Objects.requireNonNull(objects, "objects");
        return new SensitiveDataRedactor(buildRules(objects, attributes));
    }

    private static List<ReplacementRule> buildRules(List<String> objectNames, List<String> attributeNames) {
        List<ReplacementRule> rules = new ArrayList<>();
        // An attribute rule turns token: "abc" into token: "****"; only double-quoted values
        // match.
        for (String attribute : attributeNames) {
            rules.add(new ReplacementRule(
                attribute,
                Pattern.compile(attribute + ":\\s*\"([^\"]*)\""),
                attribute + ": \"" + REDACTED_VALUE + "\""
            ));
        }
        // An object rule blanks the whole brace block, so credentials { a: 1 } becomes credentials
        // { **** }. The match stops at the first closing brace, so nested blocks are only partly
        // masked.
        for (String object : objectNames) {
            rules.add(new ReplacementRule(
                object,
                Pattern.compile(object + "\\s*\\{([^}]*)}"),
                object + " { " + REDACTED_VALUE + " }"
            ));
        }
        return rules;
    }

    public @Nullable String redact(RequestContext ctx, @Nullable Object input) {
        if (input == null) {
            return null;
        }
        String result = input.toString();
        // Attribute rules run before object rules, each on the output of the previous rule.
        for (ReplacementRule rule : replacements) {
            result = rule.pattern().matcher(result).replaceAll(rule.replacement());
        }
        return result;
    }

    @Override
    public @Nullable String apply(RequestContext ctx, @Nullable Object input) {
        return redact(ctx, input);
    }

    private record ReplacementRule(String name, Pattern pattern, String replacement) {
    }
}
