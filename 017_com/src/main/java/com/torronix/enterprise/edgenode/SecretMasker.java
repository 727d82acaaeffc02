/*
 * Masks secret values in the text form of an object. Named quoted attributes are replaced with
 * "****" and named object bodies with { **** }. Replacements are built once from the given names
 * and then applied in order, each pass working on the output of the one before. apply lets the
 * masker serve as a BiFunction of context and value.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.RequestContext;
import com.linecorp.armeria.common.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecretMasker implements BiFunction<Object, Object, Object> {

    private static final String MASK = "****";

    private final List<Replacement> replacements;

    private SecretMasker(List<Replacement> replacements) {
        this.replacements = replacements;
    }

    public static SecretMasker create(List<String> objects, List<String> attributes) {
        Objects.requireNonNull(attributes, "attributes");
        Objects.requireNonNull(objects, "objects");
        return new SecretMasker(buildReplacements(objects, attributes));
    }

    /**
     * Attribute patterns come before object patterns, and within each group the order of the given
     * names is kept.
     */
    private static List<Replacement> buildReplacements(List<String> objectNames, List<String> attributeNames) {
        List<Replacement> replacements = new ArrayList<>();

        for (String name : attributeNames) {
            replacements.add(new Replacement(
                name,
                buildPattern(name, "\\s*:\\s*\"([^\"]*)\""),
                name + ": \"" + MASK + "\""
            ));
        }

        for (String name : objectNames) {
            replacements.add(new Replacement(
                name,
                buildPattern(name, "\\s*:?\\s*\\{"),
                name + " { " + MASK + " }"
            ));
        }

        return replacements;
    }

    /**
     * The key is quoted literally and must start the text or follow {, a comma or whitespace, so
     * password does not match inside mypassword.
     */
    private static Pattern buildPattern(String key, String suffix) {
        String kq = Pattern.quote(key);
        return Pattern.compile(
            "(?:\\A|(?<=[{,\\s]))" +
                "(?:" + '"' + kq + '"' + "|" + kq + ")" +
                suffix
        );
    }

    /**
     * Returns null for null input; otherwise it masks input.toString(). The request context is not
     * used.
     */
    @Nullable
    public String mask(RequestContext ctx, @Nullable Object input) {
        if (input == null) {
            return null;
        }

        String out = input.toString();

        for (Replacement r : replacements) {
            out = replaceAll(r, out);
        }
        return out;
    }

    private static String replaceAll(Replacement r, String in) {
        Matcher m = r.pattern().matcher(in);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (m.find()) {
            // Skips a match that starts inside text already replaced, such as a name nested in an
            // object body that was just masked.
            if (m.start() < last) {
                continue;
            }
            int end = m.end();
            if (in.charAt(end - 1) == '{') {
                // Counts braces from depth 1. For name a in a { b { c } d } e, the scan stops
                // after the second closing brace, giving a { **** } e.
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
            // Copies the text between matches and adds the fixed replacement, so a quoted key is
            // written back without quotes.
            sb.append(in, last, m.start()).append(r.replacement());
            last = end;
        }
        return sb.append(in, last, in.length()).toString();
    }

    @Override
    @Nullable
    public Object apply(Object ctx, @Nullable Object input) {
        return mask((RequestContext) ctx, input);
    }

    record Replacement(String name, Pattern pattern, String replacement) {}
}
