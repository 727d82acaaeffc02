/*
 * Process entry point: main hands all arguments to the root command, which runs them and then
 * exits, and readVersion returns the first version string found on the class path.
 */
package com.torronix.buildcache.node;

import com.torronix.buildcache.node.cli.MainBuildCacheNodeCliCommand;
import com.torronix.enterprise.cli.ClassPathFileVersionProvider;

public class BuildCacheNodeMain {

    public static void main(String[] args) {
        new MainBuildCacheNodeCliCommand().runAndExit(args);
    }

    public static String readVersion() throws Exception {
        return new ClassPathFileVersionProvider().getVersion()[0];
    }

}
