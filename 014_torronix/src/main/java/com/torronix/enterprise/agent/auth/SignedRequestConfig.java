/*
 * Holds what a signed request needs: the signing key and JWS algorithm, the host value, the
 * signature validity, and the client certificate header values split into the first certificate
 * and the rest. create reads the private key and leaf certificate under the alias mtls-identity
 * from the mTLS key manager factory and picks the algorithm from the key. It takes the host from
 * the mTLS settings, or else from the connection address, and lowercases it. Steps throw
 * IllegalArgumentException when the key, certificate values, key type or curve are missing or
 * unsupported, and SignatureTokenSource reports that as a failed token fetch.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.mtls.MtlsConfig;
import com.torronix.scan.plugin.internal.dep.com.nimbusds.jose.Algorithm;
import com.torronix.scan.plugin.internal.dep.com.nimbusds.jose.JWSAlgorithm;
import com.torronix.scan.plugin.internal.dep.com.nimbusds.jose.jwk.Curve;
import com.torronix.scan.plugin.internal.dep.com.nimbusds.jose.jwk.ECKey;
import com.torronix.scan.plugin.internal.dep.com.nimbusds.jose.jwk.JWK;
import com.torronix.scan.plugin.internal.dep.com.nimbusds.jose.jwk.RSAKey;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManager;
import javax.net.ssl.X509KeyManager;

class SignedRequestConfig {

    final JWK signingKey;

    final JWSAlgorithm algorithm;

    final String signatureHost;

    final Duration signatureValidity;

    final String clientCertHeader;

    final List<String> clientCertChain;

    SignedRequestConfig(JWK signingKey, JWSAlgorithm algorithm, String signatureHost, Duration signatureValidity, String clientCertHeaderValue, List<String> clientCertChainHeaderValues) {
        this.signingKey = signingKey;
        this.algorithm = algorithm;
        this.signatureHost = signatureHost;
        this.signatureValidity = signatureValidity;
        this.clientCertHeader = clientCertHeaderValue;
        this.clientCertChain = clientCertChainHeaderValues;
    }

    /**
     * Loads the key from the key managers, then delegates to the overload that takes an already
     * built key.
     */
    static SignedRequestConfig create(ConnectionConfig2 connectionSpec, MtlsConfig mtlsConfiguration) {
        return create(connectionSpec, mtlsConfiguration, loadSigningKey(mtlsConfiguration));
    }

    static SignedRequestConfig create(ConnectionConfig2 connectionSpec, MtlsConfig mtlsConfiguration, JWK signingKey) {
        JWSAlgorithm algorithm = signingAlgorithm(signingKey);

        // Locale.ROOT keeps the lowercasing independent of the default locale, so the signed host
        // value does not vary between machines.
        String signatureHost = mtlsConfiguration.getSignatureHost().orElseGet(() -> getHost(connectionSpec)).toLowerCase(Locale.ROOT);
        Duration signatureValidity = mtlsConfiguration.getSignatureValidity();
        String clientCertHeader = firstClientCert(mtlsConfiguration.clientCertHeaderValues);
        List<String> clientCertChain = restClientCertChain(mtlsConfiguration.clientCertHeaderValues);
        return new SignedRequestConfig(signingKey, algorithm, signatureHost, signatureValidity, clientCertHeader, clientCertChain);
    }

    private static String getHost(ConnectionConfig2 connectionSpec) {
        return connectionSpec.address.getHost();
    }

    private static JWK loadSigningKey(MtlsConfig config) {
        // Only X509KeyManagers are consulted. The first one whose alias has a private key and a
        // non-empty chain decides the result, and an unsupported or mismatched key pair throws
        // without trying further managers.
        for (KeyManager keyManager : config.keyManagerFactory.getKeyManagers()) {
            if (keyManager instanceof X509KeyManager) {
                X509KeyManager x509KeyManager = (X509KeyManager) keyManager;
                PrivateKey privateKey = x509KeyManager.getPrivateKey("mtls-identity");
                X509Certificate[] certificateChain = x509KeyManager.getCertificateChain("mtls-identity");

                if (privateKey != null && certificateChain != null && certificateChain.length > 0) {
                    // The public key comes from the leaf certificate at index 0, and its type must
                    // match the private key's for either branch to build a JWK.
                    PublicKey publicKey = certificateChain[0].getPublicKey();

                    if (privateKey instanceof RSAPrivateKey && publicKey instanceof RSAPublicKey) {
                        RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
                        return new RSAKey.Builder(rsaPublicKey).privateKey(privateKey).build();
                    } else if (privateKey instanceof ECPrivateKey && publicKey instanceof ECPublicKey) {
                        ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
                        // The curve is derived from the private key's EC parameters, and
                        // signingAlgorithm later maps it to an ES algorithm.
                        Curve curve = Curve.forECParameterSpec(((ECPrivateKey) (privateKey)).getParams());
                        return new ECKey.Builder(curve, ecPublicKey).privateKey(privateKey).build();
                    } else {
                        throw new IllegalArgumentException("Unsupported key type: " + privateKey.getClass().getName());
                    }
                }
            }
        }

        throw new IllegalArgumentException("No private key found");
    }

    private static String firstClientCert(List<String> clientCertHeaderValues) {
        // Both helpers reject an empty list, so a client-cert header value is present whenever
        // creation succeeds.
        if (clientCertHeaderValues.isEmpty()) {
            throw new IllegalArgumentException("No client certificate found in configuration");
        }

        // The first value is the client certificate itself
        return clientCertHeaderValues.get(0);
    }

    private static List<String> restClientCertChain(List<String> clientCertHeaderValues) {
        if (clientCertHeaderValues.isEmpty()) {
            throw new IllegalArgumentException("No client certificate found in configuration");
        }

        // The remaining values form the certificate chain
        return clientCertHeaderValues.subList(1, clientCertHeaderValues.size());
    }

    private static JWSAlgorithm signingAlgorithm(JWK key) {
        Algorithm jwkAlgorithm = key.getAlgorithm();
        // An algorithm already declared on the key wins. Otherwise the key type and curve decide:
        // RSA gives PS256, and curves P-256, P-384 and P-521 give ES256, ES384 and ES512.
        if (jwkAlgorithm instanceof JWSAlgorithm) {
            return (JWSAlgorithm) jwkAlgorithm;
        } else if (key instanceof RSAKey) {
            return JWSAlgorithm.PS256;
        } else if (key instanceof ECKey) {
            Curve curve = ((ECKey) key).getCurve();
            if (Curve.P_256.equals(curve)) {
                return JWSAlgorithm.ES256;
            } else if (Curve.P_384.equals(curve)) {
                return JWSAlgorithm.ES384;
            } else if (Curve.P_521.equals(curve)) {
                return JWSAlgorithm.ES512;
            } else {
                // Any other EC curve, or a key that is neither RSA nor EC, is rejected.
                throw new IllegalArgumentException("Unsupported EC curve: " + curve);
            }
        } else {
            throw new IllegalArgumentException("Unsupported key type: " + key.getKeyType());
        }
    }

}
