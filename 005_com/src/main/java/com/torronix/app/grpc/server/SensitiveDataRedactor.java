/*
 * Masks sensitive values in the string form of logged content. The of method builds one regex rule
 * per attribute name, matching name: "value" and swapping the quoted value for ****. It then adds
 * one rule per object name, matching the name followed by an opening brace. redact runs the rules
 * in that order over input.toString(), and each rule rewrites the whole text before the next rule
 * runs. Null input yields null.
 */
package com.torronix.app.grpc.server;

import com.linecorp.armeria.common.RequestContext;
import com.linecorp.armeria.common.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SensitiveDataRedactor implements BiFunction<RequestContext, @Nullable Object, @Nullable String> {

    private static final String REDACTED_VALUE = "****";
    private final List<ReplacementRule> replacements;

    private SensitiveDataRedactor(List<ReplacementRule> replacements) {
        this.replacements = replacements;
    }

    public static SensitiveDataRedactor of(List<String> objects, List<String> attributes) {
        Objects.requireNonNull(attributes, "attributes");
        Objects.requireNonNull(objects, "objects");
        return new SensitiveDataRedactor(buildRules(objects, attributes));
    }

    private static List<ReplacementRule> buildRules(List<String> objectNames, List<String> attributeNames) {
        List<ReplacementRule> rules = new ArrayList<>();
        // Names go into the regex unquoted, and no word boundary is added. For the name token, the
        // text token: "abc" becomes token: "****".
        for (String attribute : attributeNames) {
            rules.add(new ReplacementRule(
                attribute,
                Pattern.compile(attribute + ":\\s*\"([^\"]*)\""),
                attribute + ": \"" + REDACTED_VALUE + "\""
            ));
        }
        // An object rule blanks the whole brace block, nested blocks included, so credentials
        // { a: 1 } becomes credentials { **** }.
        for (String object : objectNames) {
            rules.add(new ReplacementRule(
                object,
                Pattern.compile(object + "\\s*\\{"),
                object + " { " + REDACTED_VALUE + " }"
            ));
        }
        // Attribute rules precede object rules, so masked attributes inside a block are replaced
        // again along with the block.
        return rules;
    }

    public @Nullable String redact(RequestContext ctx, @Nullable Object input) {
        if (input == null) {
            return null;
        }
        String result = input.toString();
        for (ReplacementRule rule : replacements) {
            result = replaceAll(rule, result);
        }
        return result;
    }

    /**
     * Rebuilds the text from left to right. Text between matches is copied unchanged, each match
     * is replaced, and last marks where copying resumes. For a brace rule, end is moved past the
     * matching closing brace by counting depth. In credentials { a { b } } c, the depth goes 1, 2,
     * 1, 0, and copying resumes at " c".
     */
    private static String replaceAll(ReplacementRule rule, String in) {
        Matcher m = rule.pattern().matcher(in);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (m.find()) {
            // Skips a match that starts inside a block already swallowed, such as a credentials {
            // nested within an outer credentials block.
            if (m.start() < last) {
                continue;
            }
            int end = m.end();
            // Only object patterns end in '{'; attribute matches end at the closing quote and keep
            // the regex end.
            if (in.charAt(end - 1) == '{') {
                int depth = 1;
                while (end < in.length() && depth > 0) {
                    char c = in.charAt(end++);
                    if (c == '{') {
                        depth++;
                    } else if (c == '}') {
                        depth--;
                    }
                }
                // A body that is never closed is masked to the end of the text.
            }
            sb.append(in, last, m.start()).append(rule.replacement());
            last = end;
        }
        return sb.append(in, last, in.length()).toString();
    }

    /**
     * Entry point used when Armeria calls this as a content sanitizer; it delegates to redact.
     */
    @Override
    public @Nullable String apply(RequestContext ctx, @Nullable Object input) {
        return redact(ctx, input);
    }

    private record ReplacementRule(String name, Pattern pattern, String replacement) {
    }
}
