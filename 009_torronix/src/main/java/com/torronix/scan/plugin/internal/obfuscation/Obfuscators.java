package com.torronix.scan.plugin.internal.obfuscation;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Obfuscators {

    public static final class Settings {

        public final ObfuscatorStorage<String, String> username;
        public final ObfuscatorStorage<String, String> hostname;
        public final ObfuscatorStorage<List<InetAddress>, List<String>> ipAddresses;

        public Settings(ObfuscatorStorage<String, String> username, ObfuscatorStorage<String, String> hostname, ObfuscatorStorage<List<InetAddress>, List<String>> ipAddresses) {
            this.username = username;
            this.hostname = hostname;
            this.ipAddresses = ipAddresses;
        }

        public static Settings defaults() {
            return new Settings(
                new ObfuscatorHolder<>(new Function<String, String>() {
                    public String identity(String s) {
                        return s;
                    }

                    @Override
                    public String apply(String s) {
                        return identity(s);
                    }
                }),
                new ObfuscatorHolder<>(new Function<String, String>() {
                    public String identity(String s) {
                        return s;
                    }

                    @Override
                    public String apply(String s) {
                        return identity(s);
                    }
                }),
                new ObfuscatorHolder<>(new Function<List<InetAddress>, List<String>>() {
                    public List<String> toHostAddresses(List<InetAddress> input) {
                        if (input == null) {
                            return null;
                        } else {
                            List<String> output = new ArrayList<>(input.size());
                            for (InetAddress inetAddress : input) {
                                output.add(inetAddress.getHostAddress());
                            }
                            return output;
                        }
                    }

                    @Override
                    public List<String> apply(List<InetAddress> input) {
                        return toHostAddresses(input);
                    }
                })
            );
        }

    }

    private final ObfuscatedProperty<String, String> username;
    private final ObfuscatedProperty<String, String> hostname;
    private final ObfuscatedProperty<List<InetAddress>, List<String>> ipAddresses;

    /**
     * Uses Settings.defaults(), so every property begins with the pass-through or address-to-text
     * function.
     */
    public Obfuscators(FeedbackReporter feedbackReporter, boolean logWarningWord) {
        this(Settings.defaults(), feedbackReporter, logWarningWord);
    }

    @SuppressWarnings("WeakerAccess")
    public Obfuscators(Settings storage, FeedbackReporter feedbackReporter, boolean logWarningWord) {

        this.username = new DefaultObfuscatedProperty<>(feedbackReporter, logWarningWord, "username",
            storage.username, obfuscated -> {
        });
        this.hostname = new DefaultObfuscatedProperty<>(feedbackReporter, logWarningWord, "hostname",
            storage.hostname, obfuscated -> {
        });
        this.ipAddresses = new DefaultObfuscatedProperty<>(feedbackReporter, logWarningWord, "IP addresses",
            storage.ipAddresses, obfuscated -> {
                if (obfuscated != null) {
                    for (String address : obfuscated) {
                        if (address == null) {
                            throw new IllegalStateException("Obfuscated list of IP addresses contains a null element.");
                        }
                    }
                }
            });
    }

    public ObfuscatedProperty<String, String> getUsername() {
        return username;
    }

    public ObfuscatedProperty<String, String> getHostname() {
        return hostname;
    }

    public ObfuscatedProperty<List<InetAddress>, List<String>> getIpAddresses() {
        return ipAddresses;
    }

}
