/*
 * Finds the agent key file under the Gradle user home and, on each loadKeys call, loads agent
 * configuration from that file together with the process environment. All instances share one
 * static loader.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.agent.auth.AgentConfig;
import com.torronix.enterprise.agent.auth.AgentConfigLoader;

import java.io.File;

public class KeyLoader {

    private static final AgentConfigLoader keyReader = new AgentConfigLoader();

    public final File keysFile;

    public KeyLoader(File gradleUserHomeDir) {
        this.keysFile = FileUtils.join(gradleUserHomeDir, "enterprise/keys.properties");
    }

    public AgentConfig loadKeys() {
        return keyReader.load(System.getenv(), keysFile);
    }

}
