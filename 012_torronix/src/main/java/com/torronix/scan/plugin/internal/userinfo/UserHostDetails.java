/*
 * Bundles three validating transformers for the username, hostname and IP addresses of the build
 * host. Each one pairs a pluggable Transformer2 with a validation callback. createDefault supplies
 * pass-through transforms for the two strings and a conversion of InetAddress lists to their
 * textual host addresses. The constructor wraps each transform in a ValidatingValue that shares
 * one reporter and warning flag. Only the IP address validator rejects any value.
 */
package com.torronix.scan.plugin.internal.userinfo;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class UserHostDetails {

    public static final class Transformers {

        public final Transformer2<String, String> username;
        public final Transformer2<String, String> hostname;
        public final Transformer2<List<InetAddress>, List<String>> ipAddresses;

        public Transformers(Transformer2<String, String> username, Transformer2<String, String> hostname, Transformer2<List<InetAddress>, List<String>> ipAddresses) {
            this.username = username;
            this.hostname = hostname;
            this.ipAddresses = ipAddresses;
        }

        public static Transformers createDefault() {
            // One identity instance serves both the username and the hostname, returning its input
            // unchanged, including null.
            Function<String, String> identity = new Function<String, String>() {
                @Override
                public String apply(String s) {
                    return s;
                }
            };
            return new Transformers(
                new ValueTransform<String, String>(identity),
                new ValueTransform<String, String>(identity),
                new ValueTransform<List<InetAddress>, List<String>>(new Function<List<InetAddress>, List<String>>() {
                    @Override
                    public List<String> apply(List<InetAddress> input) {
                        if (input == null) {
                            return null;
                        }
                        List<String> output = new ArrayList<String>(input.size());
                        for (InetAddress inetAddress : input) {
                            output.add(inetAddress.getHostAddress());
                        }
                        return output;
                    }
                })
            );
        }

    }

    private final ValueTransformer<String, String> username;
    private final ValueTransformer<String, String> hostname;
    private final ValueTransformer<List<InetAddress>, List<String>> ipAddresses;

    public UserHostDetails(Transformers transformers, FeedbackReporter feedbackReporter, boolean logWarnings) {
        // any value is accepted
        username = new ValidatingValue<String, String>(feedbackReporter, logWarnings, "username", transformers.username, (Consumer<String> & Serializable) item -> {
        });
        // any value is accepted
        hostname = new ValidatingValue<String, String>(feedbackReporter, logWarnings, "hostname", transformers.hostname, (Consumer<String> & Serializable) item -> {
        });
        // The validator walks the transformed list and throws on the first null element; a null
        // list itself passes.
        ipAddresses = new ValidatingValue<List<InetAddress>, List<String>>(feedbackReporter, logWarnings, "IP addresses", transformers.ipAddresses, (Consumer<List<String>> & Serializable) items -> {
            if (items != null) {
                for (String item : items) {
                    if (item == null) {
                        throw new IllegalStateException("Obfuscated list of IP addresses contains a null element.");
                    }
                }
            }
        });
    }

    /**
     * Each getter returns the single instance built in the constructor.
     */
    public ValueTransformer<String, String> getUsername() {
        return username;
    }

    public ValueTransformer<String, String> getHostname() {
        return hostname;
    }

    public ValueTransformer<List<InetAddress>, List<String>> getIpAddresses() {
        return ipAddresses;
    }

}
