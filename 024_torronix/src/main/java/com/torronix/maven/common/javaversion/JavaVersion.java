/*
 * Parses Java version strings into a single major number and compares versions by that number
 * alone. parse drops everything from the first character that is neither digit nor dot, splits the
 * rest on dots, checks each part, and maps the legacy "1.x" form to x, so "1.8.0_292" and "17.0.2"
 * both yield a major version. current() parses the running JVM's java.version property once and
 * reuses the result, while fromMajor and JAVA_8 build instances without any check.
 */
package com.torronix.maven.common.javaversion;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class JavaVersion implements Comparable {

    public static final JavaVersion JAVA_8 = fromMajor(8);

    private final static Pattern DOT_PATTERN = Pattern.compile("\\.");
    private final int majorVersion;

    /**
     * Holds the result of the first current() call, so later calls return it without reading the
     * system property again.
     */
    private static JavaVersion cachedVersion;

    public static JavaVersion fromMajor(int majorVersion) {
        return new JavaVersion(majorVersion);
    }

    /**
     * Example: "1.8.0_292" stops at '_' (index 7), leaving "1.8.0", which gives parts [1, 8, 0],
     * legacy form and major 8; "17.0.2+8" stops at '+' and gives major 17. Every failed check
     * throws IllegalArgumentException naming the input.
     */
    public static JavaVersion parse(String value) throws IllegalArgumentException {
        int firstNonVersionCharIndex = indexOfNonVersionChar(value);
        String[] versionStrings = DOT_PATTERN.split(value.substring(0, firstNonVersionCharIndex));
        List<Integer> versions = parseVersions(value, versionStrings);

        if (isLegacyFormat(versions)) {
            // A legacy form such as "1.0" would give major 0, so it is rejected.
            check(value, versions.get(1) > 0);
            return fromMajor(versions.get(1));
        } else {
            return fromMajor(versions.get(0));
        }
    }

    public static JavaVersion current() {
        if (cachedVersion == null)
            cachedVersion =  parse(System.getProperty("java.version"));
        return cachedVersion;
    }

    private JavaVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public boolean isAtLeast(JavaVersion otherVersion) {
        return compareVersion(otherVersion) >= 0;
    }

    @Override
    public String toString() {
        // Majors up to 8 print in legacy form, so fromMajor(8) prints "1.8" while fromMajor(11)
        // prints "11".
        return majorVersion <= 8 ? "1." + majorVersion : String.valueOf(majorVersion);
    }


    public int compareVersion(JavaVersion that) {
        return Integer.compare(majorVersion, that.majorVersion);
    }

    private static void check(String value, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Could not determine java version from '" + value + "'.");
        }
    }

    private static boolean isLegacyFormat(List<Integer> versions) {
        // A lone "1" has no second part, so it is taken as major 1 and not as legacy.
        return (1 == versions.get(0)) && (versions.size() > 1);
    }

    private static List<Integer> parseVersions(String value, String[] versionStrs) {
        List<Integer> result = new ArrayList<Integer>();

        for (String s: versionStrs) {
            // "08" is rejected here, while a single "0" passes and fails later only if it is the
            // first part.
            check(value, !hasLeadingZero(s));
            try {
                result.add(Integer.parseInt(s));
            } catch (NumberFormatException e) {
                // Empty parts, as from "1..8", and numbers beyond int range make parseInt throw
                // and end here.
                check(value, false);
            }
        }

        // Input such as "." splits into no parts and is rejected, so parse can always read get(0).
        check(value,!result.isEmpty() && (result.get(0) > 0));

        return result;
    }

    private static boolean hasLeadingZero(String number){
        return number.length() > 1 && number.startsWith("0");
    }

    private static int indexOfNonVersionChar(String s) {
        // Empty input and input that starts with a non-version character, such as "v17", are
        // rejected, so the returned index is at least 1.
        check(s, s.length() != 0);

        for (int i = 0; i < s.length(); i++) {
            if (!isVersionChar(s.charAt(i))) {
                check(s, i != 0);
                return i;
            }
        }
        return s.length();
    }

    private static boolean isVersionChar(char ch) {
        return (ch >= '0' && ch <= '9') || ch == '.';
    }

    @Override
    public int compareTo(Object that) {
        // The argument is cast, so comparing with anything other than a JavaVersion throws
        // ClassCastException.
        return compareVersion((JavaVersion) that);
    }
}
