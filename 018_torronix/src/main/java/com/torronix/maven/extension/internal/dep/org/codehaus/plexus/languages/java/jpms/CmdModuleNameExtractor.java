package com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms;

import java.nio.file.Path;

/**
 * Every call to getModuleName throws, so callers must handle UnsupportedOperationException rather
 * than expect a name.
 */
public class CmdModuleNameExtractor {

    /**
     * Module name extraction is not supported here; this always throws.
     *
     * @param modulePath the module path
     * @return never returns normally
     * @throws UnsupportedOperationException always
     */
    public static String getModuleName( Path modulePath )
    {
        throw new UnsupportedOperationException();
    }

}
