/*
 * Reads a PEM private key and a PEM certificate chain from files for TLS setup. Key reading passes
 * the file to the Bouncy Castle PEM parser and converts its first object, either a PKCS#8 key info
 * or a PKCS#1-style key pair, into a JCA private key. Certificate reading loads the whole file as
 * ASCII text and pulls the Base64 body of each CERTIFICATE block out with a regex. It decodes each
 * body into a Netty buffer and parses it as X.509, releasing the buffers whether parsing succeeds
 * or fails.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;
import io.netty.util.CharsetUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class PemReader {

  private static final Logger LOG = LoggerFactory.getLogger(PemReader.class);

  /**
   * Case-insensitive, so the lowercase character class also matches uppercase Base64; group 1
   * captures the body, line breaks included, between the BEGIN and END markers.
   */
  private static final Pattern CERTIFICATE_PATTERN =
      Pattern.compile(
          "-+BEGIN\\s+.*CERTIFICATE[^-]*-+(?:\\s|\\r|\\n)+([a-z0-9+/=\\r\\n]+)-+END\\s+.*CERTIFICATE[^-]*-+",
          Pattern.CASE_INSENSITIVE);

  static PrivateKey readPrivateKey(File keyFile) throws UnknownKeyException, IOException {
    var provider = new BouncyCastleProvider();

    try (PEMParser parser =
        new PEMParser(new InputStreamReader(new FileInputStream(keyFile), StandardCharsets.ISO_8859_1))) {
      var pemObject = parser.readObject();
      var converter = new JcaPEMKeyConverter().setProvider(provider);
      // Only the first PEM object is examined; an empty file yields null and an
      // UnknownKeyException with no type, while any other object type yields one that names its
      // class.
      return switch (pemObject) {
        case null -> throw new UnknownKeyException();
        case PrivateKeyInfo key -> {
          LOG.info("Reading key from PKCS8 format");
          yield converter.getPrivateKey(key);
        }
        case PEMKeyPair keyPair -> {
          LOG.info("Reading key from PKCS1 format");
          yield converter.getKeyPair(keyPair).getPrivate();
        }
        default -> throw new UnknownKeyException(pemObject.getClass().getSimpleName());
      };
    }
  }

  static X509Certificate[] readCertificates(File certFile)
      throws CertificateException, IOException {
    try (FileInputStream inputStream = new FileInputStream(certFile)) {
      return parseCertificates(decodePemBlocks(inputStream));
    }
  }

  private static X509Certificate[] parseCertificates(ByteBuf[] certs) throws CertificateException {
    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    X509Certificate[] certificates = new X509Certificate[certs.length];

    int i = 0;
    try {
      for (; i < certs.length; i++) {
        // releaseOnClose is true, so closing this stream frees buffer i.
        ByteBufInputStream inputStream = new ByteBufInputStream(certs[i], true);
        try {
          certificates[i] = (X509Certificate) cf.generateCertificate(inputStream);
        } finally {
          ThrowableUtils.runUnchecked(inputStream::close);
        }
      }
    } finally {
      // Buffer i was already released by its stream's close, so cleanup starts at i+1. For
      // example, three buffers failing at index 1 releases only index 2. After success, i equals
      // the length, so nothing runs.
      for (i++; i < certs.length; i++) {
        certs[i].release();
      }
    }

    return certificates;
  }

  private static ByteBuf[] decodePemBlocks(InputStream in) throws CertificateException {
    String content;
    try {
      content = readAll(in);
    } catch (IOException e) {
      throw new CertificateException("failed to read certificate input stream", e);
    }

    List<ByteBuf> certificates = new ArrayList<>();

    Matcher m = CERTIFICATE_PATTERN.matcher(content);
    int start = 0;
    // Each search resumes at the end of the previous match, so several blocks are collected in
    // file order and any text between them is skipped.
    while (m.find(start)) {
      ByteBuf base64 = Unpooled.copiedBuffer(m.group(1), CharsetUtil.US_ASCII);
      ByteBuf der = Base64.decode(base64);
      base64.release();
      certificates.add(der);

      start = m.end();
    }

    // A file with no matching block is rejected instead of producing an empty chain.
    if (certificates.isEmpty()) {
      throw new CertificateException("found no certificates in input stream");
    }

    return certificates.toArray(new ByteBuf[0]);
  }

  private static String readAll(InputStream in) throws IOException {
    try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
      byte[] buf = new byte[8192];
      int ret;
      // Reads 8192-byte chunks until read returns -1 at end of stream.
      while ((ret = in.read(buf)) >= 0) {
        out.write(buf, 0, ret);
      }
      return out.toString(CharsetUtil.US_ASCII);
    }
  }

  private PemReader() {}
}
