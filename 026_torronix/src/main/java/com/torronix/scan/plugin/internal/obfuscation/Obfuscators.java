package com.torronix.scan.plugin.internal.obfuscation;

import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class Obfuscators {

    private final Obfuscator<String, String> usernameObfuscator;
    private final Obfuscator<String, String> hostnameObfuscator;
    private final Obfuscator<List<InetAddress>, List<String>> ipAddressesObfuscator;

    public static final class ObfuscatorStorages {

        public final ObfuscatorStorage<String, String> username;
        public final ObfuscatorStorage<String, String> hostname;
        public final ObfuscatorStorage<List<InetAddress>, List<String>> ipAddresses;

        public ObfuscatorStorages(
            ObfuscatorStorage<String, String> username,
            ObfuscatorStorage<String, String> hostname,
            ObfuscatorStorage<List<InetAddress>, List<String>> ipAddresses
        ) {
            this.username = username;
            this.hostname = hostname;
            this.ipAddresses = ipAddresses;
        }

        /**
         * Creates a default set of obfuscation rules. {@code username} and {@code hostname} are left as is and {@code ipAddresses}
         * are obfuscated replacing with their text representations.
         */
        public static ObfuscatorStorages createDefault() {
            // Holders made here start with isSet false, so the first function passed to trySet
            // still takes effect over these defaults.
            return new ObfuscatorStorages(
                new ObfuscatorHolder<String, String>(new Function<String, String>() {
                    @Override
                    public String apply(String username) {
                        return username;
                    }
                }),
                new ObfuscatorHolder<String, String>(new Function<String, String>() {
                    @Override
                    public String apply(String hostname) {
                        return hostname;
                    }
                }),
                new ObfuscatorHolder<List<InetAddress>, List<String>>(new Function<List<InetAddress>, List<String>>() {
                    @Override
                    public List<String> apply(List<InetAddress> ips) {
                        // A null list maps to null, not to an empty list, and the IP validator
                        // lets null through.
                        if (ips == null) {
                            return null;
                        }
                        List<String> result = new ArrayList<String>(ips.size());
                        for (InetAddress ip : ips) {
                            result.add(ip.getHostAddress());
                        }
                        return result;
                    }
                })
            );
        }
    }

    public Obfuscators(
        ObfuscatorStorages storage,
        FeedbackReporter feedbackReporter,
        boolean logWarningWord
    ) {
        this.usernameObfuscator = new ValidatingObfuscator<String, String>(
            feedbackReporter,
            logWarningWord,
            "username",
            storage.username,
            new Consumer<String>() {
                @Override
                public void accept(String obfuscatedUsername) {
                    // NOOP. Any value is OK for a username
                }
            }
        );

        this.hostnameObfuscator = new ValidatingObfuscator<String, String>(
            feedbackReporter,
            logWarningWord,
            "hostname",
            storage.hostname,
            new Consumer<String>() {
                @Override
                public void accept(String obfuscatedHostname) {
                    // NOOP. Any value is OK for a hostname
                }
            }
        );

        this.ipAddressesObfuscator = new ValidatingObfuscator<List<InetAddress>, List<String>>(
            feedbackReporter,
            logWarningWord,
            "IP addresses",
            storage.ipAddresses,
            new Consumer<List<String>>() {
                @Override
                public void accept(List<String> obfuscatedIpAddresses) {
                    if (obfuscatedIpAddresses != null) {
                        for (String ip : obfuscatedIpAddresses) {
                            if (ip == null) {
                                throw new IllegalStateException("Obfuscated list of IP addresses contains a null element.");
                            }
                        }
                    }
                }
            }
        );
    }

    public Obfuscator<String, String> getUsernameObfuscator() {
        return usernameObfuscator;
    }

    public Obfuscator<String, String> getHostnameObfuscator() {
        return hostnameObfuscator;
    }

    public Obfuscator<List<InetAddress>, List<String>> getIpAddressesObfuscator() {
        return ipAddressesObfuscator;
    }

}
