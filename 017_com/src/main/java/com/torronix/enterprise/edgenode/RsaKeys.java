/*
 * Builds RSA keys from a modulus and an exponent given as URL-safe Base64, either as text or as
 * the encoded bytes. Each value is decoded, read as an unsigned big-endian integer, and the pair
 * is handed to the RSA KeyFactory. The resulting private keys use the plain modulus/exponent form,
 * without the CRT parameters.
 */
package com.torronix.enterprise.edgenode;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

public final class RsaKeys {
  private static final Base64.Decoder DECODER = Base64.getUrlDecoder();

  public static RSAPrivateKey privateKeyFrom(
    String privateModulus,
    String privateExponent
  ) throws NoSuchAlgorithmException, InvalidKeySpecException {
    RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(
      decodeBigInteger(privateModulus),
      decodeBigInteger(privateExponent)
    );
    KeyFactory factory = KeyFactory.getInstance("RSA");
    return (RSAPrivateKey) factory.generatePrivate(privateKeySpec);
  }

  /**
   * The arrays hold Base64 text as bytes, not raw integer bytes; they are still decoded before
   * use.
   */
  public static RSAPrivateKey privateKeyFrom(
    byte[] privateModulus,
    byte[] privateExponent
  ) throws NoSuchAlgorithmException, InvalidKeySpecException {
    RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(
      decodeBigInteger(privateModulus),
      decodeBigInteger(privateExponent)
    );
    KeyFactory factory = KeyFactory.getInstance("RSA");
    return (RSAPrivateKey) factory.generatePrivate(privateKeySpec);
  }

  public static RSAPublicKey publicKeyFrom(
    String publicModulus,
    String publicExponent
  ) throws NoSuchAlgorithmException, InvalidKeySpecException {
    RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(
      decodeBigInteger(publicModulus),
      decodeBigInteger(publicExponent)
    );
    KeyFactory factory = KeyFactory.getInstance("RSA");
    return (RSAPublicKey) factory.generatePublic(publicKeySpec);
  }

  private static BigInteger decodeBigInteger(String value) {
    // Signum 1 forces a non-negative value, so a leading byte of 0x80 or above is not taken as a
    // sign bit; the single byte 0xFF gives 255, not -1. Invalid Base64 makes the decoder throw
    // IllegalArgumentException, which is not among the declared exceptions.
    return new BigInteger(1, DECODER.decode(value));
  }

  private static BigInteger decodeBigInteger(byte[] value) {
    return new BigInteger(1, DECODER.decode(value));
  }

  private RsaKeys() {
  }
}
