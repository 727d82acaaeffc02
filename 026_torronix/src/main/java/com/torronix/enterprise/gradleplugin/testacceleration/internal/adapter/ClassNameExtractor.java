/*
 * Turns a class file's slash-separated relative path into a dotted class name, returning null for
 * files not ending in .class, for module-info.class, and for names that end in a dollar sign and
 * digits. The path supplier is invoked only after the file name passes that check.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ClassNameExtractor {
    /**
     * matches() needs the whole name to end in a dollar sign followed by digits, so com.foo.Bar$1
     * is dropped while com.foo.Bar$Inner is kept.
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
        String dottedName = toDottedName(relativePath);
        return isInnerClass(dottedName) ? null : dottedName;
    }

    private static boolean isInnerClass(String className) {
        Matcher matcher = innerClassPattern.matcher(className);
        return matcher.matches();
    }

    private static boolean isClassFile(String fileName) {
        return fileName.endsWith(".class") && !"module-info.class".equals(fileName);
    }

    private static String toDottedName(String relativePath) {
        // Every .class occurrence is removed, then slashes become dots: com/foo/Bar.class gives
        // com.foo.Bar.
        String classNameWithSlashes = classSuffixPattern.matcher(relativePath).replaceAll("");
        return classNameWithSlashes.replace('/', '.');
    }
}
