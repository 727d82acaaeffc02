package com.torronix.enterprise.edgenode;

import com.github.packageurl.MalformedPackageURLException;
import com.github.packageurl.PackageURL;

/**
 * Package URLs of entry identities, through packageurl-java.
 */
public final class PackageUrls {

    private PackageUrls() {
    }

    public static PackageURL parse(String purl) throws MalformedPackageURLException {
        return new PackageURL(purl);
    }

    /**
     * The canonical text of the package URL of the given parts, without qualifiers or subpath.
     */
    public static String toCanonicalString(String type, @Nullable String namespace, String name, @Nullable String version) throws MalformedPackageURLException {
        return new PackageURL(type, namespace, name, version, null, null).canonicalize();
    }
}
