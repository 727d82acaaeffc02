/*
 * Checks that TestFrameworkType.detect works on a Surefire-like mojo whose members are private, so
 * it has to reach them reflectively. Through detect, the null cli field ends up holding what
 * commandLineOptions returns, and the single provider's name maps to a framework.
 */
package com.torronix.maven.common.testframework;

import java.util.List;
import java.util.Optional;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.descriptor.MojoDescriptor;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TestFrameworkTypeTest {

    /** A Surefire mojo as the extension finds it: the cli field unset, one provider. */
    static class SurefireMojo extends AbstractMojo {
        /**
         * Starts null; after detect the test expects it to hold the list that commandLineOptions
         * returns.
         */
        private List<String> cli;

        private List<String> commandLineOptions() {
            return List.of("-Dx=1");
        }

        private List<Object> createProviders() {
            return List.of(new Object() {
                public String getProviderName() {
                    // This provider name is what the test expects detect to map to JUNIT_PLATFORM.
                    return "org.apache.maven.surefire.junitplatform.JUnitPlatformProvider";
                }
            });
        }

        public void execute() {
        }
    }

    @Test
    void detectsTheFrameworkOfTheMojosOnlyProviderAfterFillingItsCommandLineOptions() {
        PluginDescriptor plugin = new PluginDescriptor();
        plugin.setVersion("2.22.2");
        MojoDescriptor descriptor = new MojoDescriptor();
        descriptor.setPluginDescriptor(plugin);
        SurefireMojo mojo = new SurefireMojo();

        // The execution wraps a descriptor whose plugin carries only a version, so detect sees no
        // artifact id here.
        assertEquals(Optional.of(TestFrameworkType.JUNIT_PLATFORM), TestFrameworkType.detect(mojo, new MojoExecution(descriptor)));
        assertEquals(List.of("-Dx=1"), mojo.cli);
    }
}
