/*
 * Declares a configuration type holding one optional base URL, with a nested Builder type tied to
 * it through generic parameters.
 */
package com.torronix.enterprise.app.urls;

import com.torronix.enterprise.buildcachenode.my;
import com.torronix.enterprise.buildcachenode.of;
import com.torronix.enterprise.buildcachenode.og;
import com.torronix.enterprise.buildcachenode.oh;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Optional;

@of
@my(a = "/urls")
@KeepNameAndProperties
public interface EnterpriseAppUrlsConfig extends og<EnterpriseAppUrlsConfig, b, b.a> {

    Optional<String> baseUrl();

    interface Builder extends oh<EnterpriseAppUrlsConfig, b.a> {

    }
}
