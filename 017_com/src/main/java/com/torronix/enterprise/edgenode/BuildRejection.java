package com.torronix.enterprise.edgenode;

/**
 * The body of a build's refused connection ({@code application/vnd.gradle.distribution-build-rejection+json}),
 * written from ClientSocketService: the message, the one property the build clients' rejection reader takes.
 */
public record BuildRejection(String message) {

    public static BuildRejection create(String message) {
        return new BuildRejection(message);
    }
}
