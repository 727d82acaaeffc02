/*
 * Builds the server TLS context from either a generated self-signed certificate or a configured
 * pair of key and certificate files. loadTrustMaterial picks the source and turns each load
 * problem into a UserFacingStartupException. create then builds a server context from that
 * material: it chooses the JDK or an OpenSSL provider, restricts protocols and applies a cipher
 * filter. An empty result means no material was configured, and create passes that emptiness on.
 */
package com.torronix.enterprise.edgenode;

import io.netty.handler.ssl.OpenSsl;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;
import io.netty.handler.ssl.util.SelfSignedCertificate;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;

import javax.net.ssl.SSLException;

import org.slf4j.Logger;

public final class SslContextFactory {

  public static Optional<SslContext> create(
      Logger logger, CertConfig certConfig, FlagPair contextConfig, PrintStream err) {
    // The context is built only when trust material exists; an SSLException from building becomes
    // a user-facing startup error that shows its cause.
    return loadTrustMaterial(logger, certConfig)
        .map(
            trustMaterial -> {
              SslContextBuilder builder = createBuilder(logger, err, trustMaterial, contextConfig);
              SslContext context = null;
              try {
                context = builder.build();
              } catch (SSLException e) {
                throw new UserFacingStartupException(
                    Collections.singletonList("Unable to start SSL - failed to build SSL context."),
                    e,
                    true);
              }

              // The guard skips joining the cipher list when info logging is off.
              if (logger.isInfoEnabled()) {
                logger.info(
                    "Enabled SSL cipher suites: {}", String.join(", ", context.cipherSuites()));
              }
              return context;
            });
  }

  private static SslContextBuilder createBuilder(
      Logger logger, PrintStream err, TrustMaterial trustMaterial, FlagPair contextConfig) {
    SslContextBuilder builder =
        SslContextBuilder.forServer(trustMaterial.key(), trustMaterial.certificates());

    configureProvider(logger, err, contextConfig, builder);

    configureProtocols(builder);

    return builder;
  }

  public static void configureProvider(
      Logger logger, PrintStream err, FlagPair contextConfig, SslContextBuilder sslContextBuilder) {
    Throwable e = OpenSsl.unavailabilityCause();
    // The first flag forces the JDK provider; without it, JDK is still used when OpenSSL cannot
    // load, with a warning on the error stream and in the log.
    if (contextConfig.first() || e != null) {
      if (contextConfig.first()) {
        logger.info("Using JDK SSL support");
      } else {
        err.println(
            "WARNING: Unable to use optimized HTTPS support as OpenSSL was not found.");
        logger.warn("Could not load OpenSSL support, falling back to JDK", e);
      }
      sslContextBuilder.sslProvider(SslProvider.JDK);
    } else {
      logger.info(
          "Using {} SSL support",
          contextConfig.second() ? "OpenSSL" : "OpenSSL-RefCount");

      // OCSP stapling is enabled only when the loaded OpenSSL supports it; the second flag picks
      // the plain OpenSSL provider over the reference-counted one.
      boolean ocspSupported = OpenSsl.isOcspSupported();
      if (ocspSupported) {
        logger.info("OCSP Stapling enabled");
      }

      sslContextBuilder
          .enableOcsp(ocspSupported)
          .sslProvider(contextConfig.second() ? SslProvider.OPENSSL : SslProvider.OPENSSL_REFCNT);
    }
  }

  /**
   * A null cipher list lets Netty's builder start from its default cipher suites, which the filter
   * then narrows.
   */
  private static void configureProtocols(SslContextBuilder sslContextBuilder) {
    // Configure the default filtered cipher list
    sslContextBuilder.ciphers(null, new PreferredCipherSuiteFilter());
    // Enable TLS v1.2 and above only (TLS 1.0 is disabled)
    sslContextBuilder.protocols("TLSv1.2", "TLSv1.3");
  }

  public static Optional<TrustMaterial> loadTrustMaterial(Logger logger, CertConfig certConfig) {
    // Self-signed generation takes precedence, and any configured files are then not read.
    if (certConfig.generateSelfSignedCert) {
      logger.info("Generating self signed SSL certificate");

      try {
        SelfSignedCertificate certificate = new SelfSignedCertificate();
        return Optional.of(new TrustMaterial(certificate.key(), certificate.cert()));
      } catch (CertificateException e) {
        throw new UserFacingStartupException(
            Collections.singletonList(
                "Unable to start SSL - there was a problem generating a self-signed certificate."),
            e,
            true);
      }
    }

    Path keyPath = certConfig.privateKeyFile;
    Path certPath = certConfig.certFile;

    // A path that is set but names no existing file counts as unspecified, so a missing key file
    // next to an existing cert file is reported as no key file provided.
    boolean keyFileSpecified = keyPath != null && Files.exists(keyPath);
    boolean certFileSpecified = certPath != null && Files.exists(certPath);

    // Having neither file is the only way to return without material and without an error, which
    // leaves TLS off.
    if (!keyFileSpecified && !certFileSpecified) {
      return Optional.empty();
    } else if (!keyFileSpecified) {
      throw new UserFacingStartupException(
          "Unable to start SSL - cert file provided, but no key file provided.");
    } else if (!certFileSpecified) {
      throw new UserFacingStartupException(
          "Unable to start SSL - key file provided, but no cert file provided.");
    } else {
      try {
        // The key is read before the certificates, so a bad key is reported even when the
        // certificate file is also bad.
        PrivateKey key = PemReader.readPrivateKey(keyPath.toFile());
        X509Certificate[] certificates = PemReader.readCertificates(certPath.toFile());
        return Optional.of(new TrustMaterial(key, certificates));
      } catch (UnknownKeyException unknownKeyException) {
        String message;
        if (unknownKeyException.unknownKeyType == null) {
          message =
              "Unable to read SSL private key file as it is malformed or of an unknown encoding.";
        } else {
          message =
              "Unable to use SSL private key file as it is in "
                  + unknownKeyException.unknownKeyType
                  + " format.";
        }
        throw new UserFacingStartupException(
            Arrays.asList(
                new String[] {
                  message, "Please ensure the file is a valid PKCS#1 or PKCS#8 encoded key."
                }),
            unknownKeyException,
            false);
      } catch (CertificateException e) {
        throw new UserFacingStartupException(
            Arrays.asList(
                new String[] {
                  "Unable to read SSL certificate file.",
                  "Certificates should be in PEM format and contain all intermediate certificates."
                }),
            e,
            true);
      } catch (Exception e) {
        // Anything else, such as an IOException while opening or reading either file, gets a
        // generic message.
        throw new UserFacingStartupException(
            Collections.singletonList(
                "There was a problem loading the SSL key or certificate files."),
            e,
            true);
      }
    }
  }
}
