/*
 * Builds regex text for standard Base64, allowing whitespace between characters, and packs several
 * byte arrays into one colon-separated Base64 string. layout() gathers field sizes from a builder
 * callback into a Base64Layout, which joins one sub-pattern per field with ":" and anchors the
 * result. Fixed sizes get exact-length sub-patterns from lengthPattern, and variable fields reuse
 * the general Base64 pattern. encode checks each array's size before encoding, and decode2 checks
 * the whole string before splitting and decoding it.
 */
package com.torronix.enterprise.edgenode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class Base64Patterns {

    private static final String base64CharPattern = "(?:\\s*[A-Za-z0-9+/])";
    private static final String paddingPattern = "(?:\\s*=)";

    /**
     * Any number of full 4-character groups, then optionally a last group of 2 characters plus
     * "==" or 3 plus "=", then trailing whitespace; every part is optional, so the empty string
     * matches too.
     */
    private static final String base64Pattern = "(?:" + base64CharPattern + "{4})*(?:" + base64CharPattern + "{2}" + paddingPattern + "{2}|" + base64CharPattern + "{3}" + paddingPattern + ")?\\s*";
    public static final PatternValue base64Regex = PatternValue.anchored(base64Pattern);

    public static final Pattern whitespacePattern = Pattern.compile("\\s");

    public static String encodeBase64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decodeBase64(String base64) {
        // The pattern lets whitespace sit between characters, but the JDK basic decoder rejects
        // whitespace, so it is stripped first.
        base64 = whitespacePattern.matcher(base64).replaceAll("");
        return Base64.getDecoder().decode(base64);
    }

    /**
     * Example: n=16 gives ceil(64/3)=22 characters, 22 % 4 = 2, so two "=" follow, making 24; n=32
     * gives 43 characters and one "="; n=3 gives exactly 4 with no padding.
     */
    public static String lengthPattern(int n) {
        int sixBits = (int) Math.ceil(4d * n / 3);
        int remainder = sixBits % 4;
        if (remainder == 0) {
            return base64CharPattern + "{" + (sixBits) + "}";
        } else {
            int paddingMult = 4 - remainder;
            if (paddingMult == 1) {
                return base64CharPattern + "{" + sixBits + "}" + paddingPattern;
            } else {
                return base64CharPattern + "{" + sixBits + "}" + paddingPattern + "{" + paddingMult + "}";
            }
        }
    }

    /**
     * Marks a variable-length field in the size array; addFixedField rejects lengths below 1, so
     * it cannot clash with a real size.
     */
    private static final int WILDCARD = -1;

    public static Base64Layout layout(Consumer<? super LayoutBuilder> spec) {
        List<Integer> parts = new ArrayList<>();
        spec.accept(new LayoutBuilder() {
            @Override
            public LayoutBuilder addFixedField(int length) {
                if (length < 1) {
                    throw new IllegalArgumentException("Size must be > 1");
                }
                parts.add(length);
                return this;
            }

            @Override
            public LayoutBuilder addVariableField() {
                parts.add(WILDCARD);
                return this;
            }
        });
        // A layout with exactly one field is rejected here.
        if (parts.size() == 1) {
            throw new IllegalStateException("only one field defined");
        }
        return new Base64Layout(parts.stream().mapToInt(i -> i).toArray());
    }

    public interface LayoutBuilder {
        LayoutBuilder addFixedField(int length);

        LayoutBuilder addVariableField();
    }

    public static final class Base64Layout {
        public final PatternValue pattern;
        private static final String SEPARATOR = ":";

        private final int[] sizes;

        public Base64Layout(int... sizes) {
            this.sizes = sizes;
            String p = IntStream.of(sizes)
                .mapToObj(s -> s == WILDCARD ? base64Pattern : lengthPattern(s))
                .collect(Collectors.joining(SEPARATOR));
            this.pattern = PatternValue.anchored(p);
        }

        /**
         * Arrays come in field order; fixed fields need exactly their declared byte count, while
         * variable fields take any length. The output has no whitespace and so matches pattern.
         */
        public String encode(byte[]... is) {
            if (is.length != sizes.length) {
                throw new IllegalArgumentException("Expecting " + sizes.length + " arrays");
            }

            StringBuilder result = new StringBuilder();
            for (int i = 0; i < sizes.length; i++) {
                if (i != 0) {
                    result.append(SEPARATOR);
                }
                int expected = sizes[i];
                byte[] array = is[i];
                if (expected != WILDCARD && array.length != expected) {
                    throw new IllegalArgumentException("array " + i + " is expected to be " + expected + " bytes, but is " + array.length);
                }
                result.append(encodeBase64(array));
            }
            return result.toString();
        }

        /**
         * No Base64 character or whitespace is ":", so a matching string has exactly one separator
         * between fields; limit -1 keeps empty trailing parts, such as an empty last variable
         * field.
         */
        public List<byte[]> decode2(String s) {
            if (!this.pattern.matches(s)) {
                throw new IllegalArgumentException("Expecting " + s + " to match " + pattern);
            }
            return Arrays.stream(s.split(SEPARATOR, -1)).map(Base64Patterns::decodeBase64).collect(Collectors.toList());
        }

    }

 }
