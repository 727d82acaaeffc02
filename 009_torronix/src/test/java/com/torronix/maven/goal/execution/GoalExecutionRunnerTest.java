/*
 * Drives GoalExecutionRunner, wired by engine() to a directory build cache in the test's temp
 * directory, through repeated runs of the same goal. Each outcome is read from the last result the
 * operation listener recorded. The first run of a cacheable goal is EXECUTED and stored. A second
 * run with the same inputs is FROM_CACHE, and its outputs are restored, including files that were
 * deleted. Changed inputs make the goal run again. Goals are described either by a descriptor
 * function written in the test or by the registered test and compiler hooks, and the static run
 * counters show which runs were real.
 */
package com.torronix.maven.goal.execution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.maven.buildcache.local.DirectoryBuildCache;
import com.torronix.maven.cache.config.CleanupConfiguration;
import com.torronix.maven.cache.config.LocalCacheConfiguration;
import com.torronix.maven.cache.module.DirectoryPreparer;
import com.torronix.maven.cache.module.FileModeAccessor;
import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.caching.goal.MojoGoalDescriptor.NamedProperty;
import com.torronix.maven.caching.goal.cache.DefaultBuildCache;
import com.torronix.maven.caching.goal.extraction.ExtractorChain;
import com.torronix.maven.cache.mojo.DefaultExtractorChain;
import com.torronix.maven.cache.internal.fingerprint.FingerprintModule;
import com.torronix.maven.caching.goal.fingerprint.MojoFingerprinter;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interners;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult;
import com.torronix.maven.goal.notification.ChangeDispatcher;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.snapshot.SnapshotLifecycleParticipant;
import com.torronix.maven.test.hooks.TestHooksModule;
import com.torronix.maven.compiler.CompilerHooksModule;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.maven.artifact.DefaultArtifact;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.compiler.AbstractCompilerMojo;
import org.apache.maven.plugin.compiler.CompilerMojo;
import org.apache.maven.plugin.descriptor.MojoDescriptor;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.plugin.failsafe.IntegrationTestMojo;
import org.apache.maven.plugin.surefire.AbstractSurefireMojo;
import org.apache.maven.plugin.surefire.SurefirePlugin;
import org.apache.maven.project.MavenProject;
import org.build.internal.operations.BuildOperationRunner;
import org.buildcache.internal.file.OutputType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.shared.base.operations.BuildOperation;
import org.shared.base.operations.OperationFinishEvent;
import org.shared.base.operations.OperationListener;
import org.shared.base.operations.OperationStartEvent;

class GoalExecutionRunnerTest {

    @TempDir
    Path dir;

    /**
     * Counts every WriteMojo execution in this JVM and is never reset; only the first test uses
     * it, expecting 1 and then 2.
     */
    static int runs;

    /** A goal that writes its output directory. */
    public static class WriteMojo extends AbstractMojo {
        /**
         * Set directly by run(), not injected as a plugin parameter would be.
         */
        File output;
        String text;

        @Override
        public void execute() {
            // Counted before writing, so a run that fails to write still counts.
            runs++;
            try {
                // The result sits in a nested directory, so the cached output is a tree and a hit
                // must recreate sub.
                Files.createDirectories(output.toPath().resolve("sub"));
                Files.writeString(output.toPath().resolve("sub/result.txt"), text);
            } catch (Exception e) {
                // Wraps checked exceptions because execute here declares none.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    void secondExecutionOfACacheableGoalIsServedFromTheLocalCache() throws Exception {
        List<Object> results = new ArrayList<>();
        File output = dir.resolve("target/out").toFile();
        // The test gives the goal a description: an input value and an output directory.
        GoalExecutionRunner runner = engine(results,
            (mojo, execution) -> {
                // The descriptor takes sorted sets of named properties, and every set here is
                // ordered by property name.
                TreeSet<MojoGoalDescriptor.OutputFilesProperty> outputs = new TreeSet<>(Comparator.comparing(NamedProperty::getName));
                outputs.add(new MojoGoalDescriptor.OutputFilesProperty("output", output, OutputType.DIRECTORY));
                TreeSet<MojoGoalDescriptor.InputValueProperty> inputs = new TreeSet<>(Comparator.comparing(NamedProperty::getName));
                // The text is the only input value, so it alone separates cache keys for this
                // goal.
                inputs.add(new MojoGoalDescriptor.InputValueProperty("text", ((WriteMojo) mojo).text));
                // The other property sets are empty, the level is none() and the map is empty.
                return new MojoGoalDescriptor(execution, mojo.getClass(), false, inputs,
                    new TreeSet<>(Comparator.comparing(NamedProperty::getName)), outputs, new TreeSet<>(Comparator.comparing(NamedProperty::getName)),
                    new TreeSet<>(Comparator.comparing(NamedProperty::getName)), () -> { }, CacheabilityLevel.none(), Map.of());
            });
        // Plugin id, version and goal are given the same way for each run of the same goal.
        MojoDescriptor descriptor = descriptor("maven-write-plugin", "1.0", "write");

        run(runner, descriptor, output, "first");
        // After executeGoal the last recorded result belongs to that goal, which is the one the
        // assertions read.
        assertEquals(MojoExecutionResult.Outcome.EXECUTED, ((MojoExecutionResult) results.get(results.size() - 1)).getOutcome());

        // Deleting the result and adding an unrelated file shows what a hit does to the output
        // directory.
        Files.delete(output.toPath().resolve("sub/result.txt"));
        Files.writeString(output.toPath().resolve("stale.txt"), "not an output of the goal");
        run(runner, descriptor, output, "first");
        // The count stays at 1, so the second run never called execute.
        assertEquals(1, runs);
        assertEquals("first", Files.readString(output.toPath().resolve("sub/result.txt")));
        // The stale file is gone, so the hit replaced the whole directory with the cached content
        // and did not merge into it.
        assertFalse(Files.exists(output.toPath().resolve("stale.txt")));
        MojoExecutionResult result = (MojoExecutionResult) results.get(results.size() - 1);
        assertEquals(MojoExecutionResult.Outcome.FROM_CACHE, result.getOutcome());
        // build-1 is the build id engine() gives to DefaultBuildCache, reported as the build that
        // stored the entry.
        assertEquals("build-1", result.getOriginBuildId());

        // Another input value is another key: the goal runs.
        run(runner, descriptor, output, "second");
        // The value second is a new key, so execute runs and the count reaches 2.
        assertEquals(2, runs);
        // The output now holds the new text, so nothing from the first entry was restored.
        assertEquals("second", Files.readString(output.toPath().resolve("sub/result.txt")));
    }

    @Test
    void surefireGoalDescribedByTheTestHooksIsServedFromTheLocalCacheTheSecondTime() throws Exception {
        List<Object> results = new ArrayList<>();
        // The goal's description comes from the hooks bound by the test and compiler modules, with
        // no hand-written function.
        GoalExecutionRunner runner = engine(results, new DefaultExtractorChain(registeredHooks()));
        Path classes = Files.createDirectories(dir.resolve("target/test-classes"));
        // The class file holds arbitrary text; changing that text later is what changes the key.
        Files.writeString(classes.resolve("FooTest.class"), "v1");
        Path reports = dir.resolve("target/surefire-reports");
        // The counter is static and shared by every surefire and failsafe run in the JVM, so it is
        // reset here.
        AbstractSurefireMojo.runs = 0;

        assertEquals(MojoExecutionResult.Outcome.EXECUTED, runTests(runner, results, new SurefirePlugin(), "3.0.0", classes, reports).getOutcome());
        // Deleting the report shows the hit restores the reports directory.
        Files.delete(reports.resolve("TEST-FooTest.xml"));
        MojoExecutionResult second = runTests(runner, results, new SurefirePlugin(), "3.0.0", classes, reports);
        assertEquals(MojoExecutionResult.Outcome.FROM_CACHE, second.getOutcome());
        // Still 1: the second run was served from the cache without running the tests.
        assertEquals(1, AbstractSurefireMojo.runs);
        // The deleted report is back after the hit.
        assertTrue(Files.exists(reports.resolve("TEST-FooTest.xml")));

        // The test classes are an input: changed, the tests run again.
        Files.writeString(classes.resolve("FooTest.class"), "version 2");
        // New class file content gives a new key, so the tests run again and the counter reaches
        // 2.
        assertEquals(MojoExecutionResult.Outcome.EXECUTED, runTests(runner, results, new SurefirePlugin(), "3.0.0", classes, reports).getOutcome());
        // A surefire older than the hooks support is not cached.
        MojoExecutionResult old = runTests(runner, results, new SurefirePlugin(), "2.12", classes, reports);
        // Version 2.12 is below 2.12.4, so the goal runs without caching even though the inputs
        // are the same as before.
        assertEquals(MojoExecutionResult.Outcome.EXECUTED, old.getOutcome());
        // 3 counts the first run, the run after the change and the old-version run; the hit is not
        // counted.
        assertEquals(3, AbstractSurefireMojo.runs);
        // The reason names the lowest supported plugin version.
        assertEquals("Build caching was not supported for this goal because it is only supported for maven-surefire-plugin:2.12.4 and above.",
            old.getNonCacheableReason());
    }

    @Test
    void integrationTestsThatFailedAreNotStored() throws Exception {
        List<Object> results = new ArrayList<>();
        GoalExecutionRunner runner = engine(results, new DefaultExtractorChain(registeredHooks()));
        Path classes = Files.createDirectories(dir.resolve("target/test-classes"));
        AbstractSurefireMojo.runs = 0;
        // A failsafe mojo goes through the same helper, since it is also an AbstractSurefireMojo.
        IntegrationTestMojo mojo = new IntegrationTestMojo();
        // The summary file sits in the temp directory, which is its only setting beyond what
        // runTests sets.
        mojo.summaryFile = dir.resolve("failsafe-summary.xml").toFile();
        runTests(runner, results, mojo, "3.0.0", classes, dir.resolve("target/failsafe-reports"));
        // Same inputs twice, yet the second run is EXECUTED and the counter reaches 2, so the
        // first run left no entry to load.
        assertEquals(MojoExecutionResult.Outcome.EXECUTED, runTests(runner, results, mojo, "3.0.0", classes, dir.resolve("target/failsafe-reports")).getOutcome());
        assertEquals(2, AbstractSurefireMojo.runs);
    }

    @Test
    void compileGoalDescribedByTheCompilerHooksIsServedFromTheLocalCacheTheSecondTime() throws Exception {
        List<Object> results = new ArrayList<>();
        GoalExecutionRunner runner = engine(results, new DefaultExtractorChain(registeredHooks()));
        Path sources = Files.createDirectories(dir.resolve("src/main/java"));
        Files.writeString(sources.resolve("Foo.java"), "class Foo {}");
        Path classes = dir.resolve("target/classes");
        // The compiler mojo's static counter is reset for the same reason as the surefire one.
        AbstractCompilerMojo.runs = 0;

        // The first compile with -g runs and is stored.
        assertEquals(MojoExecutionResult.Outcome.EXECUTED, compile(runner, results, sources, classes, "-g", new MavenProject()).getOutcome());
        // Deleting the class file shows the hit restores the output directory.
        Files.delete(classes.resolve("Foo.class"));
        // A fresh project, so its artifact file and source roots can only have been set by the
        // cache hit.
        MavenProject project = new MavenProject();
        MojoExecutionResult second = compile(runner, results, sources, classes, "-g", project);
        assertEquals(MojoExecutionResult.Outcome.FROM_CACHE, second.getOutcome());
        // The second compile was served from the cache, so the counter stays at 1.
        assertEquals(1, AbstractCompilerMojo.runs);
        assertTrue(Files.exists(classes.resolve("Foo.class")));
        // What the compile would have done to the project is done on the cache hit.
        assertEquals(classes.toFile(), project.getArtifact().getFile());
        // The generated sources directory is added to the compile source roots, as a real compile
        // would do.
        assertTrue(project.getCompileSourceRoots().contains(dir.resolve("target/generated-sources").toString()));

        // The sources and the compiler options are inputs: changed, the goal runs again.
        Files.writeString(sources.resolve("Foo.java"), "class Foo { int x; }");
        // Changed source text gives a new key: the goal runs again.
        assertEquals(MojoExecutionResult.Outcome.EXECUTED, compile(runner, results, sources, classes, "-g", new MavenProject()).getOutcome());
        // -O instead of -g: the compiler arguments are an input too, so the counter reaches 3.
        assertEquals(MojoExecutionResult.Outcome.EXECUTED, compile(runner, results, sources, classes, "-O", new MavenProject()).getOutcome());
        assertEquals(3, AbstractCompilerMojo.runs);
    }

    /**
     * Runs one compile of the given sources into the given classes directory, with one compiler
     * argument and generated sources under target, and returns the recorded result.
     */
    private MojoExecutionResult compile(GoalExecutionRunner runner, List<Object> results, Path sources, Path classes, String arg, MavenProject project)
        throws Exception {
        // The version is fixed, so only sources and arguments vary between calls.
        MojoDescriptor descriptor = descriptor("maven-compiler-plugin", "3.13.0", "compile");
        CompilerMojo mojo = new CompilerMojo();
        mojo.compileSourceRoots = List.of(sources.toString());
        mojo.outputDirectory = classes.toFile();
        mojo.generatedSourcesDirectory = dir.resolve("target/generated-sources").toFile();
        mojo.compilerArgs = List.of(arg);
        // The pom is placed in the temp directory so the project's base directory is the test
        // directory.
        project.setFile(dir.resolve("pom.xml").toFile());
        // The artifact starts without a file, so the check on the second run sees only what the
        // hit set.
        project.setArtifact(new DefaultArtifact("g", "a", "1", "compile", "jar", null, new DefaultArtifactHandler("jar")));
        // Runs the mojo through the runner, which decides between executing and restoring from the
        // cache.
        runner.executeGoal(mojo, GoalExecution.create(project, new MojoExecution(descriptor), null));
        return (MojoExecutionResult) results.get(results.size() - 1);
    }

    /**
     * Creates every ExecutionHook bound by the test and compiler hook modules, each through its
     * binding's provider.
     */
    private static List<ExecutionHook> registeredHooks() {
        Injector hooks = Guice.createInjector(new TestHooksModule(), new CompilerHooksModule());
        return hooks.findBindingsByType(TypeLiteral.get(ExecutionHook.class)).stream().map(binding -> binding.getProvider().get()).collect(Collectors.toList());
    }

    /**
     * Runs one surefire-style goal at the given plugin version on the given class and report
     * directories, selecting FooTest, and returns the recorded result.
     */
    private MojoExecutionResult runTests(GoalExecutionRunner runner, List<Object> results, AbstractSurefireMojo mojo, String version, Path classes, Path reports)
        throws Exception {
        MojoDescriptor descriptor = descriptor("maven-surefire-plugin", version, "test");
        mojo.testClassesDirectory = classes.toFile();
        mojo.reportsDirectory = reports.toFile();
        mojo.test = "FooTest";
        mojo.basedir = dir.toFile();
        mojo.workingDirectory = dir.toFile();
        // A fresh project each call, with its pom in the temp directory.
        MavenProject project = new MavenProject();
        project.setFile(dir.resolve("pom.xml").toFile());
        runner.executeGoal(mojo, GoalExecution.create(project, new MojoExecution(descriptor), null));
        return (MojoExecutionResult) results.get(results.size() - 1);
    }

    /** The engine as the cache module joins it, on a local cache in the test directory (the entitlement check is not run). */
    private GoalExecutionRunner engine(List<Object> results, ExtractorChain extractorChain) {
        // The listener appends each finished operation's result, and the tests take the last one
        // as the goal's outcome.
        BuildOperationRunner operations = new BuildOperationRunner(List.of(new OperationListener() {
            public void onBuildOperationStart(BuildOperation operation, OperationStartEvent event) {
            }

            public void onBuildOperationFinish(BuildOperation operation, OperationFinishEvent event) {
                results.add(event.getResult());
            }
        }));
        // The local cache lives under dir/cache. Its executor runs each operation inline and
        // discards the result, so stores are complete before executeGoal returns.
        DirectoryBuildCache local = new DirectoryBuildCache(new LocalCacheConfiguration(CacheabilityLevel.none(), dir.resolve("cache").toFile(),
            new CleanupConfiguration(false, Duration.ofDays(1), Duration.ofDays(7))), operation -> operation.run(result -> { }));
        // The cache reports build-1 as the origin build id of every entry it stores.
        DefaultBuildCache cache = new DefaultBuildCache(CacheabilityLevel.none(), local, null, false,
            new DirectoryPreparer(), new FileModeAccessor(), operations, "build-1");
        // The fingerprint injector binds a weak String interner and the default stream hasher next
        // to FingerprintModule.
        Injector fingerprints = Guice.createInjector(new FingerprintModule(), binder -> {
            binder.bind(new TypeLiteral<Interner<String>>() { }).toInstance(Interners.newWeakInterner());
            binder.bind(org.a.c.c.StreamHasher.class).to(org.a.c.c.DefaultStreamHasher.class);
        });
        // The same operations runner is passed here as to the cache, so the runner's results also
        // reach the results list. Changes are sent to the snapshot participant from the
        // fingerprint injector.
        return new GoalExecutionRunner(cache, extractorChain, fingerprints.getInstance(MojoFingerprinter.class),
            new ChangeDispatcher(List.of(fingerprints.getInstance(SnapshotLifecycleParticipant.class))), operations, List.of(), null);
    }

    /**
     * Builds a mojo descriptor with only plugin artifact id, plugin version and goal; the surefire
     * test varies the version.
     */
    private static MojoDescriptor descriptor(String artifactId, String version, String goal) {
        PluginDescriptor plugin = new PluginDescriptor();
        plugin.setArtifactId(artifactId);
        plugin.setVersion(version);
        MojoDescriptor descriptor = new MojoDescriptor();
        descriptor.setPluginDescriptor(plugin);
        descriptor.setGoal(goal);
        return descriptor;
    }

    /**
     * Runs a fresh WriteMojo with the given text into the given output. For dir/target/out, the
     * pom is dir/target/pom.xml, next to the output's parent.
     */
    private static void run(GoalExecutionRunner runner, MojoDescriptor descriptor, File output, String text) throws Exception {
        WriteMojo mojo = new WriteMojo();
        mojo.output = output;
        mojo.text = text;
        MavenProject project = new MavenProject();
        project.setFile(output.getParentFile().toPath().resolve("pom.xml").toFile());
        runner.executeGoal(mojo, GoalExecution.create(project, new MojoExecution(descriptor), null));
    }
}
