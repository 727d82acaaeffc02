/*
 * Converts class files found during test discovery into dotted class names, yielding null for
 * other files, module-info.class and anonymous classes.
 */
package com.torronix.enterprise.testdistribution.obfuscated.discovery;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.function.Supplier;
import java.util.regex.Pattern;

class ClassNames {

    /**
     * Matches names ending in "$" plus digits, so "com.x.Foo$1" is dropped but "com.x.Foo$Inner"
     * is kept.
     */
    private static final Pattern innerClassPattern = Pattern.compile(".*\\$\\d+");
    private static final Pattern classSuffixPattern = Pattern.compile(Pattern.quote(".class"));

    @Nullable
    static String resolveClassName(File file, Supplier<String> relativePath) {
        if (isClassFile(file.getName())) {
            return toClassName(relativePath.get());
        } else {
            return null;
        }
    }

    @Nullable
    private static String toClassName(String relativePath) {
        String className = toDottedName(relativePath);
        return isAnonymous(className) ? null : className;
    }

    private static boolean isAnonymous(String className) {
        return innerClassPattern.matcher(className).matches();
    }

    private static boolean isClassFile(String fileName) {
        return fileName.endsWith(".class") && !"module-info.class".equals(fileName);
    }

    /**
     * Example: "com/x/FooTest.class" becomes "com.x.FooTest"; only forward slashes are turned into
     * dots, so the relative path must use them.
     */
    private static String toDottedName(String relativePath) {
        return classSuffixPattern.matcher(relativePath)
                .replaceAll("")
                .replace('/', '.');
    }

}
