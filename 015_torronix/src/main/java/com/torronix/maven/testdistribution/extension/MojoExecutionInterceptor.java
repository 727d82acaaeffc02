/*
 * Strips the custom test-goal XML from the configuration of supported test mojo executions and
 * builds a per-execution TestGoalConfiguration from it on demand. transformConfiguration runs
 * first and parks the removed XML in pendingConfigurations under the MojoExecution. handlerFor
 * later builds and caches the handler, reading that parked XML. afterMojoExecution drops both
 * entries so nothing outlives the execution. The two concurrent maps are shared state keyed by
 * MojoExecution, and they let these calls arrive from different threads.
 */
package com.torronix.maven.testdistribution.extension;

import com.google.inject.Inject;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.cache.extension.mojo.MojoConfigurationTransformer;
import com.torronix.maven.common.component.MavenComponent;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.common.execution.MojoExecutionListener;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;
import org.codehaus.plexus.util.xml.Xpp3Dom;

@MavenComponent
final class MojoExecutionInterceptor implements MojoConfigurationTransformer, MojoExecutionListener {
    private final ConcurrentMap<MojoExecution, TestGoalConfiguration.CustomXmlElements> pendingConfigurations = new ConcurrentHashMap<>();
    private final ConcurrentMap<MojoExecution, TestGoalConfiguration> handlers = new ConcurrentHashMap<>();
    private final DeprecationHandler deprecationCollector;

    @Inject
    public MojoExecutionInterceptor(DeprecationHandler deprecationCollector) {
        this.deprecationCollector = deprecationCollector;
    }

    @Override
    public Xpp3Dom transformConfiguration(MojoExecution mojoExecution, Xpp3Dom configuration) {
        if (TestGoals.isSupported(mojoExecution)) {
            Optional<TestGoalConfiguration.RemovedCustomXml> optional = TestGoalConfiguration.removeCustomXml(configuration);

            // The parked XML is looked up again only by createHandler. If no custom XML was found,
            // nothing is stored, and the handler later receives null from
            // pendingConfigurations.get.
            optional.ifPresent((Consumer<TestGoalConfiguration.RemovedCustomXml>) removed -> pendingConfigurations.put(mojoExecution, removed.customXml));

            // The mojo sees only the remaining configuration when custom XML was removed.
            // Otherwise it sees the original DOM object unchanged.
            return optional.<Xpp3Dom>map((Function<TestGoalConfiguration.RemovedCustomXml, Xpp3Dom>) removed -> removed.remainingConfiguration).orElse(configuration);
        } else {
            return configuration;
        }
    }

    /**
     * computeIfAbsent builds the handler once per MojoExecution, so repeated calls return the same
     * instance until afterMojoExecution removes it. A call made before transformConfiguration has
     * parked the XML caches a handler built with null custom XML.
     */
    TestGoalConfiguration handlerFor(ExecutionContext execution) {
        return handlers.computeIfAbsent(execution.mojoExecution(), key -> createHandler(execution));
    }

    private TestGoalConfiguration createHandler(ExecutionContext execution) {
        return TestGoalConfiguration.from(execution, pendingConfigurations.get(execution.mojoExecution()), deprecationCollector);
    }

    @Override
    public void afterMojoExecution(Mojo mojo, ExecutionContext execution) {
        MojoExecution mojoExecution = execution.mojoExecution();
        // Both maps are cleared so that a later execution with an equal MojoExecution key starts
        // fresh and the maps do not grow across the build.
        pendingConfigurations.remove(mojoExecution);
        handlers.remove(mojoExecution);
    }
}
