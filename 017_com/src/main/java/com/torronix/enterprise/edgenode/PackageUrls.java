package com.torronix.enterprise.edgenode;

import com.github.packageurl.MalformedPackageURLException;
import com.github.packageurl.PackageURL;

/**
 * Package URLs as entry identities and block rules give them (written: no part held it), on
 * packageurl-java.
 */
public final class PackageUrls {

    private PackageUrls() {
    }

    public static PackageURL parse(String purl) throws MalformedPackageURLException {
        return new PackageURL(purl);
    }

    public static String toCanonicalString(String type, @MaybeNull String namespace, String name, String version) throws MalformedPackageURLException {
        return new PackageURL(type, namespace, name, version, null, null).canonicalize();
    }
}
