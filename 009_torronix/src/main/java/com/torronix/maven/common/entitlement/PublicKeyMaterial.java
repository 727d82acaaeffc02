/*
 * Each public method URL-safe Base64-decodes its pieces in a fixed order, converts the bytes with
 * the platform default charset and concatenates the text. Parts are numbered in the order they are
 * appended, not in the order they are declared.
 */
package com.torronix.maven.common.entitlement;

import java.util.Base64;

/**
 * Supplies the RSA public key as strings that PublicKeyProvider passes to RsaKeys.publicKeyFrom.
 */
public final class PublicKeyMaterial {
    /**
     * The pieces are reached only through modulus and publicExponent. The order of the append
     * calls there, not the order of declaration here, decides the result.
     */
    private static String keyPart6() {
        return "X1hj";
    }

    private static String keyPart5() {
        return "MmNVNW5RUU1vOTZhUFV1UDNDS0JGQmh1SlNTd0lzeGtLeklYMjB1Yy02R05Kcl91QTd6NW4zSlZvYUpkdWx2OFpCLXd4OHFIM0ZoQVI2OVk4MHc2Z05hQzM4YmJFUkZmaFhnX29jeURYdGFDNWxpQ080Zm5YbGh0b09NSFlCUnNZVDliZHRONA==";
    }

    private static String keyPart4() {
        return "X2JQOUl4SGZHeXAzUG5zYjZhcjA5LV95bTdsNXI0enE1VWM4eXplMVMtM3ZkQ01RXzJsZklyY2xrMHl0cG91dUNKbXBSZThmd1E4Vk9jVU4zU2pGT093SzltM2oxT2NlZnJvSGJ3SUhDWkM3aHRsVVdlVThJLW9LU2lDTEZWSmxJdUNieEYxZQ==";
    }

    private static String keyPart3() {
        return "UmdVVTNBX1lZYUhKbE5XcmhFSXl6V2QzcXZwNmJLUjloSVVVTDdjTlQ1UF8ySjhCS0tkZHA3dm5veHBTU2wxejlnNmFyWERONW15RG0tLXhzX0NwWXF2OXo0Qng0R2dyM25JM0RNWmRMNVp4Q3RlZTd4MXd5b1JNbzhwT0NSVjBHdDFWVVRnTw==";
    }

    private static String keyPart2() {
        return "TzNNbHhRWkNvZXMxUTIzZ2RraGFzelZXTW5CdDY5WUdmVWRIZ19XYXN1UW5EcnNFWlp3VWs5M1hOaDNKeVpCRUxBTG1yNnU1RndoV0Eyc29pUDJqb2p5OFRCY25Td05IT2FiLWtjeFdNVkNWN1Z3cWNzWHIyUEpxNlVTU0FxQUhMcXhVSEd2Nw==";
    }

    private static String keyPart1() {
        return "ejJhdV9FZE5BVUZ1SXRTMkJIekRXREZqWkRTSVRYYjNHVzJrOGdBOTQxdHBsSEFTZHdHWlFkVnBESmRUT1FjVlNIX1Y4QTF6Q1dEczRFN1ZWUGZJbjNfSENZNC1SWnhSNGJGaE1yYlNlNm5Hb2pOWmRmR015a3ZEQXFBWmNIOUktbkFiQ3BQag==";
    }

    /**
     * The string is rebuilt on every call. Changing or reordering any piece changes the key that
     * TokenVerifier checks signatures against.
     */
    public static String modulus() {
        StringBuilder returnString = new StringBuilder();
        // getUrlDecoder accepts "-" and "_" and throws IllegalArgumentException for "+" or "/".
        // Such a failure would surface from the PublicKeyProvider constructor.
        returnString.append(new String(Base64.getUrlDecoder().decode(keyPart1())));
        returnString.append(new String(Base64.getUrlDecoder().decode(keyPart2())));
        returnString.append(new String(Base64.getUrlDecoder().decode(keyPart3())));
        returnString.append(new String(Base64.getUrlDecoder().decode(keyPart4())));
        returnString.append(new String(Base64.getUrlDecoder().decode(keyPart5())));
        returnString.append(new String(Base64.getUrlDecoder().decode(keyPart6())));
        return returnString.toString();
    }

    private static String exponentPart2() {
        return "QUI=";
    }

    private static String exponentPart1() {
        return "QVE=";
    }

    /**
     * Uses the same decode-and-concatenate scheme with two pieces, exponent part 1 first.
     */
    public static String publicExponent() {
        StringBuilder returnString = new StringBuilder();
        returnString.append(new String(Base64.getUrlDecoder().decode(exponentPart1())));
        returnString.append(new String(Base64.getUrlDecoder().decode(exponentPart2())));
        return returnString.toString();
    }
}
