package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.management.HotSpotDiagnosticMXBean;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Basic support bundle for the edge node's JVM, comprised of:
 * <ul>
 *   <li>Installed certificates, as SHA-256 fingerprints: those installed re. JDK defaults (<em>added</em>), and JDK
 *       defaults no longer in place (<em>removed</em>)</li>
 *   <li>Heap sizes (initial, max), and direct memory size, as configured</li>
 *   <li>Defined system properties, but with values potentially including <em>secrets</em> redacted, per
 *       {@link ValueRedactor}; the values of properties with {@link #REDACTED_PROPERTIES sensitive values} (eg,
 *       {@code javax.net.ssl.trustStorePassword}) are left out</li>
 * </ul>
 *
 * @see JvmSupportBundleEndpoint
 */
public final class SupportBundle {

  /**
   * Version of the format
   */
  private static final int FORMAT_VERSION = 1;

  /**
   * System properties that might have sensitive values, the contents of which are OMITTED from the report
   */
  private static final Set<String> REDACTED_PROPERTIES = Set.of(
    "javax.net.ssl.trustStore",
    "javax.net.ssl.trustStorePassword"
  );

  private SupportBundle() {
  }

  /**
   * Gathers live JVM data. Throws IllegalStateException if either trust store cannot be read.
   */
  public static ObjectNode createBundle(ObjectMapper objectMapper) {
    HotSpotDiagnosticMXBean hotspotMXBean = ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class);
    var interestingFlags = new TreeMap<String, Long>();
    for (String flagName : List.of("InitialHeapSize", "MaxHeapSize", "MaxDirectMemorySize")) {
      // Every flag must exist on this JVM and hold a numeric value. Otherwise getVMOption or
      // parseLong throws.
      interestingFlags.put(flagName, Long.parseLong(hotspotMXBean.getVMOption(flagName).getValue()));
    }
    var inputArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
    return buildBundle(objectMapper, interestingFlags, inputArguments, trustedFingerprints(), jdkFingerprints());
  }

  /**
   * Builds the bundle from already-acquired data.
   *
   * <p>Kept distinct from {@link #createBundle}, which gathers the data.
   */
  static ObjectNode buildBundle(
    ObjectMapper objectMapper,
    Map<String, Long> interestingFlags,
    List<String> inputArguments,
    Set<String> trustedFingerprints,
    Set<String> jdkFingerprints
  ) {
    // A flag missing from the map puts a JSON null. maxDirectMemoryBytes is also null when the
    // flag is 0, meaning it is not set.
    ObjectNode output = objectMapper.createObjectNode()
      .put("format", FORMAT_VERSION)
      .put("initialHeapBytes", interestingFlags.get("InitialHeapSize"))
      .put("maxHeapBytes", interestingFlags.get("MaxHeapSize"))
      .put("maxDirectMemoryBytes", maxDirectMemory(interestingFlags));
    // Only -D command-line arguments count. Properties set later through System.setProperty are
    // not reported.
    var systemProperties = systemProperties(inputArguments);
    // Defined system properties, including ones we don't include the values of
    systemProperties.keySet().forEach(output.putArray("systemProperties")::add);
    // The values of defined system properties, with redactions
    ObjectNode values = output.putObject("systemPropertyValues");
    // Names in REDACTED_PROPERTIES still appear in systemProperties above; only their values are
    // dropped. Other values keep only their length, so -Dfoo=abc becomes length:3.
    systemProperties.forEach((propertyName, propertyValue) -> {
      if (!REDACTED_PROPERTIES.contains(propertyName)) {
        values.put(propertyName, ValueRedactor.redact(propertyValue));
      }
    });
    // Added means trusted now but not in cacerts. Removed means in cacerts but no longer trusted.
    // Both lists come out sorted because difference returns a TreeSet.
    difference(trustedFingerprints, jdkFingerprints).forEach(output.putArray("addedCertificatesSha256")::add);
    difference(jdkFingerprints, trustedFingerprints).forEach(output.putArray("removedCertificatesSha256")::add);

    return output;
  }

  /**
   * The configured {@code MaxDirectMemorySize}, if there is one (ie, if the flag is set to a non-zero value)
   */
  private static @MaybeNull Long maxDirectMemory(Map<String, Long> interestingFlags) {
    // A value of 0 is treated the same as a missing flag.
    Long maxDirectMemorySize = interestingFlags.get("MaxDirectMemorySize");
    return maxDirectMemorySize == null || maxDirectMemorySize == 0 ? null : maxDirectMemorySize;
  }

  /**
   * Builds a name-to-value map sorted by name. For example, -Da=1 -Db -Da=2 gives {a=2, b=""}. A
   * bare -D is dropped.
   */
  private static SortedMap<String, String> systemProperties(List<String> inputArguments) {
    return inputArguments.stream()
      // there must be something after "-D"
      .filter(input -> input.startsWith("-D") && input.length() > 2)
      // remove "-D" prefix
      .map(definition -> definition.substring(2).split("=", 2))
      // last one wins (regardless whether value was provide or not)
      .collect(Collectors.toMap(entry -> entry[0], entry -> entry.length > 1 ? entry[1] : "", (value1, value2) -> value2, TreeMap::new));
  }

  /**
   * Returns the elements of left that are absent from right, as a sorted set.
   */
  private static Set<String> difference(Set<String> left, Set<String> right) {
    return left.stream()
      .filter(Predicate.not(right::contains))
      .collect(Collectors.toCollection(TreeSet::new));
  }

  private static Set<String> trustedFingerprints() {
    try {
      TrustManagerFactory defaultTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the JVM's default trust source, including any
      // javax.net.ssl.trustStore override. The result therefore reflects what the process actually
      // trusts.
      defaultTrustManagerFactory.init((KeyStore) null);

      return Arrays.stream(defaultTrustManagerFactory.getTrustManagers())
        .filter(X509TrustManager.class::isInstance)
        .map(X509TrustManager.class::cast)
        .flatMap(x509TrustManager -> Arrays.stream(x509TrustManager.getAcceptedIssuers()))
        .map(SupportBundle::fingerprint)
        .collect(Collectors.toCollection(TreeSet::new));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("Cannot read the certificates the JVM trusts", e);
    }
  }

  private static Set<String> jdkFingerprints() {
    // The JDK's bundled store, the baseline that the effective trust set is compared against.
    File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
    var fingerprints = new TreeSet<String>();
    try {
      // With a null password the store is loaded without an integrity check. Certificate entries
      // can still be read.
      KeyStore keyStore = KeyStore.getInstance(cacerts, (char[]) null);
      for (var alias : Collections.list(keyStore.aliases())) {
        var certificate = keyStore.getCertificate(alias);
        // Entries without a certificate return null and are skipped.
        if (certificate != null) {
          fingerprints.add(fingerprint(certificate));
        }
      }
    } catch (IOException | GeneralSecurityException e) {
      throw new IllegalStateException("Cannot read the JDK's trusted certificates from " + cacerts, e);
    }
    // An empty baseline would make every trusted certificate look added, so this fails instead.
    if (fingerprints.isEmpty()) {
      throw new IllegalStateException("The JDK's trust store "+ cacerts +" holds no readable certificates");
    }
    return fingerprints;
  }

  static String fingerprint(Certificate certificate) {
    try {
      var digest = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
      // Produces colon-separated uppercase hex: bytes 0x0a 0xff become 0A:FF. A SHA-256 digest is
      // 32 bytes, which gives 95 characters.
      return HexFormat.ofDelimiter(":").withUpperCase().formatHex(digest);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("SHA-256 is not available", e);
    }
  }
}
