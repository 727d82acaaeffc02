/*
 * StateAccess exposes one build's state through default methods that all read from the BuildState
 * returned by its single abstract getBuild(). create adapts a PluginServiceRef into such an
 * accessor by implementing getBuild() as a lookup. BuildCacheAccess and TestAccelerationAccess are
 * narrower views returned by getBuildCache() and getTestAcceleration(), and they share the same
 * state by delegating getBuild() back to the enclosing accessor. The lifecycle methods record
 * build stages on the settings' lifecycle events.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;
import com.torronix.scan.plugin.internal.a.a.AccessKeyProvisioner;
import com.torronix.scan.plugin.internal.c.ac.ConfigurationSource;
import com.torronix.scan.plugin.internal.c.y.TestAccelerationSettings;
import com.torronix.scan.plugin.internal.p.d.PublishStatus;
import com.torronix.scan.plugin.internal.p.d.PublishMode;
import com.torronix.scan.plugin.internal.service.PluginServiceRef;
import com.torronix.scan.plugin.internal.service.BuildPhase;
import com.torronix.scan.plugin.internal.service.BuildState;
import com.torronix.scan.plugin.internal.p.e.ServerConfig;
import com.torronix.scan.plugin.internal.m.Credentials;
import com.torronix.scan.agent.a.b.AccessKeyInfo;
import com.torronix.enterprise.agent.a.BuildCacheAgent;

import java.util.List;
import java.util.Map;

@Keep
@KeepMethods
@KeepName
public interface StateAccess {
    static final String EXTENSION_NAME = "gradleEnterpriseStateAccess";

    /**
     * Single abstract method from which both nested views derive every default method.
     */
    interface BuildAccess {
        BuildState getBuild();
    }

    public static interface BuildCacheAccess extends BuildAccess {
            /**
             * Same expression as the outer getServer(), so both paths return the same value.
             */
            default ServerConfig getServer() {
                return getBuild().configuration.h();
            }

            default BuildCacheAgent getAgent() {
                return getBuild().buildCacheAgent;
            }
        };

    public static interface TestAccelerationAccess extends BuildAccess {
            default TestAccelerationSettings getSettings() {
                return getBuild().testAcceleration.n;
            }

            default ConfigurationSource getOptions() {
                return getBuild().testAcceleration.r;
            }

            default boolean isEnabled() {
                return getBuild().configuration.q().enabled;
            }

            default boolean isAccelerated() {
                // True if either the policy is ALWAYS or the publishing result is YES; the
                // publishing check runs only when the policy test fails.
                return getBuild().configuration.u().a() == PublishMode.Policy.ALWAYS || getBuild().publishing.d() == PublishStatus.Result.YES;
            }

            default String getConnectionId() {
                AccessKeyInfo accessKey = getBuild().configuration.h().a();
                // A missing access key yields a null id instead of a NullPointerException.
                return accessKey == null ? null : accessKey.c();
            }

            default String getRepositoryName() {
                Credentials info = getBuild().configuration.h().f();
                // Null credentials likewise give a null name.
                return info == null ? null : info.b;
            }

            default Map<String, List<String>> getHeaders() {
                return getBuild().configuration.h().e().a();
            }

            default String getServerUrl() {
                return getBuild().configuration.h().d();
            }

            default boolean isConnected() {
                return getBuild().configuration.h().c();
            }
        };

    BuildState getBuild();

    /**
     * The publishPrevious flag is written before c() is invoked on the publishing object.
     */
    default void willExecutePublishPrevious() {
        getBuild().settings.publishPrevious = true;
        getBuild().publishing.c();
    }

    default PreviousBuildHandler getPreviousBuildHandler() {
        return getBuild().previousBuildHandler;
    }

    default AccessKeyProvisioner getAccessKeyProvisioner() {
        return getBuild().accessKeyProvisioner;
    }

    default boolean isAutoApplied() {
        return getBuild().autoApplied;
    }

    default void rootProjectAfterEvaluate() {
        // The project evaluator is fed projectDetails.a() before ROOT_PROJECT_EVALUATED is
        // recorded.
        getBuild().projectEvaluator.a(getBuild().projectDetails.a());
        getBuild().settings.lifecycleEvents.a(BuildPhase.Stage.ROOT_PROJECT_EVALUATED);
    }

    default void projectsEvaluated() {
        // Records the TASK_EXECUTION stage.
        getBuild().settings.lifecycleEvents.a(BuildPhase.Stage.TASK_EXECUTION);
    }

    default ServerConfig getServer() {
        return getBuild().configuration.h();
    }

    default BuildCacheAccess getBuildCache() {
        // Each call builds a new stateless view, so no view goes stale while this accessor's
        // getBuild() keeps resolving the current state.
        return new BuildCacheAccess() {
            @Override
            public BuildState getBuild() {
                return StateAccess.this.getBuild();
            }
        };
    }

    default TestAccelerationAccess getTestAcceleration() {
        return new TestAccelerationAccess() {
            @Override
            public BuildState getBuild() {
                return StateAccess.this.getBuild();
            }
        };
    }

    static StateAccess create(PluginServiceRef pluginServiceRef) {
        // The lambda implements getBuild(), so pluginServiceRef.get() runs on every call and the
        // state is never captured when create is called.
        return () -> pluginServiceRef.get().getBuildState();
    }
}
