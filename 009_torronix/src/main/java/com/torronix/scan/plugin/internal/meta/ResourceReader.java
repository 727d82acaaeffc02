/*
 * Loads a named classpath resource and returns its first line decoded as UTF-8. Each lookup, open
 * and read failure becomes an unchecked exception whose message names the path.
 */
package com.torronix.scan.plugin.internal.meta;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public final class ResourceReader {

    /**
     * fileDesc appears only in the size-limit message; every other failure message names the path
     * instead.
     */
    public static String readResource(ClassLoader classLoader, String path, String fileDesc) {
        URL resource = classLoader.getResource(path);
        if (resource == null) {
            throw new IllegalStateException(String.format("Did not find resource '%s' on classpath.", path));
        }
        URLConnection urlConnection;
        try {
            urlConnection = resource.openConnection();
        } catch (IOException e) {
            throw new RuntimeException(String.format("Could not open connection for resource '%s'.", path), e);
        }
        InputStream inputStream;
        try {
            inputStream = urlConnection.getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(String.format("Could not get input stream of connection for resource '%s'.", path), e);
        }
        // The size limit relies on the content length the connection reports. The same value, when
        // positive, sizes the reader buffer.
        int length = urlConnection.getContentLength();
        // A reported length of exactly 1024 still passes. An unknown length reported as -1 also
        // passes the check, and Math.max then gives the reader a one-character buffer.
        if (length > 1024) {
            throw new IllegalStateException(String.format("'%s' is larger than 1KB.", fileDesc));
        } else {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), Math.max(length, 1))) {
                // Only the first line is returned, without its terminator, and an empty resource
                // yields null. Closing the reader also closes the connection's stream.
                return reader.readLine();
            } catch (IOException e) {
                throw new RuntimeException(String.format("Error while reading input stream for resource '%s'.", path), e);
            }
        }
    }

}
