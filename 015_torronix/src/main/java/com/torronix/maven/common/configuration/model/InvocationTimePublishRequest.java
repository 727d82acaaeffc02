package com.torronix.maven.common.configuration.model;

/**
 * The "scan" property given for one invocation: -Dscan or -Dscan=true asks to publish,
 * -Dscan=false asks not to.
 */
public final class InvocationTimePublishRequest {

    private final boolean publish;

    private InvocationTimePublishRequest(boolean publish) {
        this.publish = publish;
    }

    public static InvocationTimePublishRequest of(String value) {
        return new InvocationTimePublishRequest(!"false".equalsIgnoreCase(value.trim()));
    }

    public boolean shouldPublish() {
        return publish;
    }
}
