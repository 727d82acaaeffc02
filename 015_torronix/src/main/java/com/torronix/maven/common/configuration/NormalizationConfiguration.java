/*
 * Read-only view of normalization settings, exposed only through getters: a system properties
 * section with ignored keys, and a runtime class path section with ignored files, META-INF
 * settings and a list of per-path properties normalizations. The interfaces hold no state;
 * implementations supply every value.
 */
package com.torronix.maven.common.configuration;

import com.torronix.obfuscation.KeepMethods;

import java.util.List;

@KeepMethods
public interface NormalizationConfiguration {

    NormalizationSettings getNormalization();

    @KeepMethods
    interface NormalizationSettings {
        RuntimeClassPathSettings getRuntimeClassPath();
        SystemPropertiesSettings getSystemProperties();

        @KeepMethods
        interface SystemPropertiesSettings {
            List<String> getIgnoredKeys();
        }

        @KeepMethods
        interface RuntimeClassPathSettings {
            List<String> getIgnoredFiles();
            MetaInfSettings getMetaInf();
            List<PropertiesNormalizationSettings> getPropertiesNormalizations();

            /**
             * ProjectConfiguration's ProjectPropertiesNormalization implements this by returning
             * its stored path and list.
             */
            @KeepMethods
            interface PropertiesNormalizationSettings {
                String getPath();
                List<String> getIgnoredProperties();
            }

            @KeepMethods
            interface MetaInfSettings {
                List<String> getIgnoredAttributes();
                List<String> getIgnoredProperties();
                boolean getIgnoreManifest();
                boolean getIgnoreCompletely();
            }
        }
    }
}
