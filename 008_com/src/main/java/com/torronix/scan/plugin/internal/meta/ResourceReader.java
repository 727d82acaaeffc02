package com.torronix.scan.plugin.internal.meta;

import com.torronix.scan.plugin.internal.CollectionUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public final class ResourceReader {

    /**
     * Returns only the first line, without its line terminator. An empty resource gives null.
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
        // The result is -1 when the length is unknown. The size check then passes, and the
        // reader's buffer size below is kept at 1 or more.
        int length = urlConnection.getContentLength();
        // The limit is 1024 bytes, as reported by the connection. The same length, but at least 1,
        // is reused below as the reader's buffer size.
        if (length > 1024) {
            // A failure to close is ignored; the size error below is reported instead.
            CollectionUtils.closeQuietly(inputStream);
            throw new IllegalStateException(String.format("'%s' is larger than 1 KiB.", fileDesc));
        }
        // A length of 0 would make the BufferedReader constructor throw, so at least 1 is used.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), Math.max(length, 1))) {
            return reader.readLine();
        } catch (IOException e) {
            throw new RuntimeException(String.format("Error while reading input stream for resource '%s'.", path), e);
        }
    }

    private ResourceReader() {
    }

}
