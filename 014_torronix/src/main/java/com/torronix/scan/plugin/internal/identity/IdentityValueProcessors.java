/*
 * Builds four validated transform properties, for username, hostname, IP addresses and external
 * process name, each over its own transformer storage. Settings2 groups the four storages, and its
 * defaults start each storage with a transform that passes strings through unchanged or turns
 * addresses into their text form. The constructor wraps each storage in a ValidatingProperty named
 * for its value, and the getters hand out those wrappers, which both accept a replacement
 * transform and apply the current one.
 */
package com.torronix.scan.plugin.internal.identity;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class IdentityValueProcessors {
	private final TransformableProperty<String, String> usernameProcessor;
	private final TransformableProperty<String, String> hostnameProcessor;
	private final TransformableProperty<List<InetAddress>, List<String>> ipAddressesProcessor;
	private final TransformableProperty<String, String> externalProcessNameProcessor;

	/**
	 * Holder for the four storages; its fields are public and final, so the processors'
	 * constructor reads them directly.
	 */
	public static final class Settings2 {
		public final TransformerStorage<String, String> username;
		public final TransformerStorage<String, String> hostname;
		public final TransformerStorage<List<InetAddress>, List<String>> ipAddresses;
		public final TransformerStorage<String, String> externalProcessName;

		public Settings2(TransformerStorage<String, String> username, TransformerStorage<String, String> hostname, TransformerStorage<List<InetAddress>, List<String>> ipAddresses, TransformerStorage<String, String> externalProcessName) {
			this.username = username;
			this.hostname = hostname;
			this.ipAddresses = ipAddresses;
			this.externalProcessName = externalProcessName;
		}

		public static Settings2 defaults() {
			return new Settings2(
				new DefaultTransformerStorage<String, String>(new Function() {
					public String transform(String s) {
						return s;
					}

                    @Override
                    public Object apply(Object s) {
                        return transform((String)s);
                    }
				}),
				new DefaultTransformerStorage<String, String>(new Function() {
					public String transform(String s) {
						return s;
					}

                    @Override
                    public Object apply(Object s) {
                        return transform((String)s);
                    }
				}),
				new DefaultTransformerStorage<List<InetAddress>, List<String>>(new Function() {
					// Maps each address to its getHostAddress text, keeping order and size; a null
					// input yields null rather than an empty list.
					public List<String> transform(List<InetAddress> input) {
						if (input == null) {
							return null;
						}
						List<String> list = new ArrayList<String>(input.size());
						for (InetAddress address : input) {
							list.add(address.getHostAddress());
						}
						return list;
					}

                    @Override
                    public Object apply(Object input) {
                        // Unchecked cast: the element type is only checked when the loop reads
                        // each entry as an InetAddress.
                        return transform((List<InetAddress>)input);
                    }
				}),
				new DefaultTransformerStorage<String, String>(new Function() {
					public String transform(String s) {
						return s;
					}
                    @Override
                    public Object apply(Object s) {
                        return transform((String)s);
                    }
				})
			);
		}
	}

	public IdentityValueProcessors(Settings2 storage, FeedbackReporter feedbackReporter, boolean logWarningWord) {
		// The string validators accept any value; only the IP address list gets a real check.
		this.usernameProcessor = new ValidatingProperty<String, String>(feedbackReporter, logWarningWord, "username", storage.username, new Consumer<String>() {
			public void accept(String s) {}
		});
		this.hostnameProcessor = new ValidatingProperty<String, String>(feedbackReporter, logWarningWord, "hostname", storage.hostname, new Consumer<String>() {
			public void accept(String s) {}
		});
		this.ipAddressesProcessor = new ValidatingProperty<List<InetAddress>, List<String>>(feedbackReporter, logWarningWord, "IP addresses", storage.ipAddresses, new Consumer<List<String>>() {
			public void accept(List<String> list) {
				// A null list passes, but any null element raises IllegalStateException, which
				// ValidatingProperty.transform does not catch, so it reaches the caller.
				if (list != null) {
					for (String s : list) {
						if (s == null) {
							throw new IllegalStateException("Obfuscated list of IP addresses contains a null element.");
						}
					}
				}
			}
		});
		this.externalProcessNameProcessor = new ValidatingProperty<String, String>(feedbackReporter, logWarningWord, "external process name", storage.externalProcessName, new Consumer<String>() {
			public void accept(String s) {}
		});
	}

	public TransformableProperty<String, String> getUsernameProcessor() {
		return usernameProcessor;
	}

	public TransformableProperty<String, String> getHostnameProcessor() {
		return hostnameProcessor;
	}

	public TransformableProperty<List<InetAddress>, List<String>> getIpAddressesProcessor() {
		return ipAddressesProcessor;
	}

	public TransformableProperty<String, String> getExternalProcessNameProcessor() {
		return externalProcessNameProcessor;
	}
}
