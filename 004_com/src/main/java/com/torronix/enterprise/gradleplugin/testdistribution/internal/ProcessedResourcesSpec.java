/*
 * Describes one named group of resource files and the charset associated with them, both exposed
 * as configurable Gradle types that are edited in place.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.obfuscation.Keep;

import java.nio.charset.Charset;

import javax.inject.Inject;

import org.gradle.api.file.ConfigurableFileCollection;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Property;

@Keep
public class ProcessedResourcesSpec {
    private final String name;
    private final ConfigurableFileCollection files;
    private final Property<Charset> charset;

    @Inject
    public ProcessedResourcesSpec(String name, ObjectFactory objectFactory) {
        this.name = name;
        this.files = objectFactory.fileCollection();
        // The JVM default charset is only a convention, so an explicit set overrides it; on a JVM
        // whose default is UTF-8, unset entries report UTF-8.
        this.charset = objectFactory.property(Charset.class).convention(Charset.defaultCharset());
    }

    public String getName() {
        return name;
    }

    public ConfigurableFileCollection getFiles() {
        return files;
    }

    public Property<Charset> getCharset() {
        return charset;
    }
}
