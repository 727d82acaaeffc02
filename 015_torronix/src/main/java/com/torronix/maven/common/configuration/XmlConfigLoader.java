/*
 * Loads the user-level XML configuration by layering several sources and binding the merged tree
 * onto a DevelocityXmlConfiguration. loadConfiguration builds an evaluation context from the
 * session and reads the bundled default XML. It then merges the global file, a classpath resource,
 * the project's .mvn file and the user's .m2 file on top, each later one overriding earlier ones.
 * Each source may offer a DV or a GE file; the DV one is chosen when present. GE files and GE
 * roots raise deprecation notices, and BuildScanTransformer rewrites legacy elements before
 * merging. The merged tree is finally configured, with expressions evaluated against the same
 * context.
 */
package com.torronix.maven.common.configuration;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.annotations.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationCategory;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.enterprise.java.function.Functions;
import com.torronix.enterprise.java.util.UnhandledSwitchException;
import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.logging.MavenLogger;
import com.torronix.maven.common.logging.MavenLoggerFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;
import org.codehaus.plexus.classworlds.realm.ClassRealm;
import org.codehaus.plexus.component.configurator.ComponentConfigurationException;
import org.codehaus.plexus.component.configurator.ComponentConfigurator;
import org.codehaus.plexus.configuration.PlexusConfiguration;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.codehaus.plexus.util.xml.Xpp3DomBuilder;

@Singleton
public class XmlConfigLoader {

    private static final MavenLogger LOG = MavenLoggerFactory.getLogger(XmlConfigLoader.class);

    /**
     * Collects the deprecation notices raised while sources are read and transformed;
     * BuildScanTransformer reports through it as well.
     */
    private final DeprecationHandler deprecationCollector;
    private final BuildScanTransformer buildScanTransformer;

    @Inject
    public XmlConfigLoader(DeprecationHandler deprecationCollector) {
        this.deprecationCollector = deprecationCollector;
        // The transformer is an inner class that reports through this loader's
        // deprecationCollector, so each loader makes its own.
        this.buildScanTransformer = new BuildScanTransformer();
    }

    public DevelocityXmlConfiguration loadConfiguration(MavenSession session) {
        // The context's properties supply the system-property overrides and the maven.conf,
        // maven.home and user.home values used to locate files. The same context later evaluates
        // expressions in configure.
        SpringTemplateEvaluationContext context = SystemInfoTemplateEvaluationContext.create(session);

        PlexusConfiguration config = buildDom(session, context.getProperties());
        return configure(config, context);
    }

    private XmlPlexusConfiguration buildDom(MavenSession session, Properties properties) {
        // The arguments of Stream.of are evaluated eagerly and in order, so every source is read,
        // warned about and transformed before merging starts. The reduction starts from the
        // bundled default and calls mergeXpp3Dom(future, merged), where the first argument
        // dominates. For example, if the global file and the user file both set a server url, the
        // user's value wins, while elements missing from later files are inherited from earlier
        // ones. A missing source contributes an empty DV root and changes nothing.
        try {
            // later sources take precedence over earlier ones
            Xpp3Dom result = Stream.of(
                readFileConfig(fileSourceFromProperties(properties)),
                readUrlConfig(classpathSource()),
                readFileConfig(projectFileSource(session)),
                readFileConfig(userFileSource(properties))
            ).reduce(readDefaultConfig(), (merged, future) -> Xpp3Dom.mergeXpp3Dom(future, merged));

            return new XmlPlexusConfiguration(result);
        } catch (RuntimeException e) {
            throw new RuntimeException("Could not evaluate Develocity configuration", e);
        }
    }

    private static FileSource fileSourceFromProperties(Properties properties) {
        // Setting either system property switches the global source to custom paths, and only the
        // paths actually set are considered.
        String gradleEnterpriseXmlPath = properties.getProperty(ConfigSource.ConfigProduct.GE.globalSchemaSysProperty);
        String develocityXmlPath = properties.getProperty(ConfigSource.ConfigProduct.DV.globalSchemaSysProperty);

        if (gradleEnterpriseXmlPath == null && develocityXmlPath == null) {
            // Without overrides, the global files are looked for in maven.conf, or else in
            // maven.home followed by /conf.
            String mavenHome = properties.getProperty("maven.conf");
            if (mavenHome == null) {
                mavenHome = properties.getProperty("maven.home") + "/conf";
            }
            return FileSource.ofDefault(
                ConfigSource.SourceType.GLOBAL,
                new File(mavenHome, ConfigSource.ConfigProduct.GE.configName),
                new File(mavenHome, ConfigSource.ConfigProduct.DV.configName));
        }
        // Custom sources keep isCustom true, which later turns a GE file into a system-property
        // deprecation rather than a location warning.
        return FileSource.ofCustom(
            ConfigSource.SourceType.GLOBAL,
            gradleEnterpriseXmlPath == null ? null : new File(gradleEnterpriseXmlPath),
            develocityXmlPath == null ? null : new File(develocityXmlPath));
    }

    private static UrlSource classpathSource() {
        URL gradleEnterpriseConfig = null;
        URL develocityConfig = null;

        // The context class loader is asked first; it may be null, in which case only the realm
        // search below can find the files.
        ClassLoader tccl = Thread.currentThread().getContextClassLoader();
        if (tccl != null) {
            gradleEnterpriseConfig = tccl.getResource(ConfigSource.ConfigProduct.GE.configName);
            develocityConfig = tccl.getResource(ConfigSource.ConfigProduct.DV.configName);
        }

        // fall back to searching all realms of the class world
        ClassLoader classLoader = XmlConfigLoader.class.getClassLoader();
        // The realm search runs only when this class was loaded by a ClassRealm, and only for
        // names the context loader did not find.
        if (classLoader instanceof ClassRealm) {
            Collection<ClassRealm> realms = ((ClassRealm) classLoader).getWorld().getRealms();
            if (gradleEnterpriseConfig == null) {
                gradleEnterpriseConfig = findResourceUrl(ConfigSource.ConfigProduct.GE.configName, realms);
            }
            if (develocityConfig == null) {
                develocityConfig = findResourceUrl(ConfigSource.ConfigProduct.DV.configName, realms);
            }
        }
        return UrlSource.of(ConfigSource.SourceType.CLASSPATH, gradleEnterpriseConfig, develocityConfig);
    }

    @Nullable
    private static URL findResourceUrl(String resourceName, Collection<ClassRealm> realms) {
        // The first realm, in the world's iteration order, that returns a URL wins; null when none
        // does.
        return realms.stream()
            .map(classRealm -> classRealm.findResource(resourceName))
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(null);
    }

    private static FileSource projectFileSource(MavenSession session) {
        // Both candidate files live under the project root's .mvn directory.
        File projectDir = projectDirectory(session);
        return FileSource.ofDefault(ConfigSource.SourceType.PROJECT,
            new File(projectDir, String.format(".mvn/%s", ConfigSource.ConfigProduct.GE.configName)),
            new File(projectDir, String.format(".mvn/%s", ConfigSource.ConfigProduct.DV.configName)));
    }

    private static File projectDirectory(MavenSession session) {
        MavenExecutionRequest executionRequest = session.getRequest();
        try {
            // On a Maven runtime whose request lacks this method, the call raises
            // NoSuchMethodError, which is caught to use the execution root directory instead.
            return executionRequest.getMultiModuleProjectDirectory();
        } catch (NoSuchMethodError e) {
            // fall back when MavenExecutionRequest#getMultiModuleProjectDirectory is not available
            return new File(session.getExecutionRootDirectory());
        }
    }

    private static FileSource userFileSource(Properties properties) {
        // Same scheme as the global source, but driven by the user-level properties, with defaults
        // under user.home/.m2.
        String gradleEnterpriseXmlPath = properties.getProperty(ConfigSource.ConfigProduct.GE.userSchemaSysProperty);
        String develocityXmlPath = properties.getProperty(ConfigSource.ConfigProduct.DV.userSchemaSysProperty);

        if (gradleEnterpriseXmlPath == null && develocityXmlPath == null) {
            String userHome = properties.getProperty("user.home");
            return FileSource.ofDefault(ConfigSource.SourceType.USER,
                new File(userHome, String.format(".m2/%s", ConfigSource.ConfigProduct.GE.configName)),
                new File(userHome, String.format(".m2/%s", ConfigSource.ConfigProduct.DV.configName)));
        }
        return FileSource.ofCustom(ConfigSource.SourceType.USER,
            gradleEnterpriseXmlPath == null ? null : new File(gradleEnterpriseXmlPath),
            develocityXmlPath == null ? null : new File(develocityXmlPath));
    }

    private static DevelocityXmlConfiguration configure(PlexusConfiguration configuration, SpringTemplateEvaluationContext context) {
        // A fresh configuration object receives the merged tree, with expressions evaluated
        // through the context used for file lookup; binding errors are rethrown as
        // RuntimeException.
        DevelocityXmlConfiguration result = new DevelocityXmlConfiguration();
        ComponentConfigurator configurator = GradleComponentConfigurator.create();
        TemplateExpressionEvaluator expressionEvaluator = TemplateExpressionEvaluator.of(context);
        try {
            configurator.configureComponent(result, configuration, expressionEvaluator, null);
        } catch (ComponentConfigurationException e) {
            throw new RuntimeException("Could not evaluate Develocity configuration", e);
        }
        return result;
    }

    private void warnDeprecated(Xpp3Dom dom, ConfigSource.ConfigEntry<?> config) {
        // Files found under the GE file name warn about their name or property. DV files warn only
        // if they still carry the GE root element.
        switch (config.product) {
            case GE:
                warnDeprecatedFile(config.type, config.isCustom, config.locationAsString);
                break;
            case DV:
                warnDeprecatedSchema(config.type, config.locationAsString, dom);
                break;
            default:
                throw UnhandledSwitchException.create("Unexpected value: " + config.product.displayName);
        }
    }

    /**
     * For a custom path, the deprecated item is the system property that pointed to the file,
     * mapped to its DV counterpart. Only GLOBAL and USER sources are ever built as custom, so any
     * other type throws. A default location gets a plain warning naming the resolved path.
     */
    private void warnDeprecatedFile(ConfigSource.SourceType type, boolean custom, String location) {
        if (custom) {
            switch (type) {
                case GLOBAL:
                    deprecationCollector.deprecate(DeprecationCategory.SYSTEM_PROPERTY, ConfigSource.ConfigProduct.GE.globalSchemaSysProperty, ConfigSource.ConfigProduct.DV.globalSchemaSysProperty);
                    break;
                case USER:
                    deprecationCollector.deprecate(DeprecationCategory.SYSTEM_PROPERTY, ConfigSource.ConfigProduct.GE.userSchemaSysProperty, ConfigSource.ConfigProduct.DV.userSchemaSysProperty);
                    break;
                default:
                    throw UnhandledSwitchException.create("Unexpected value: " + type.name());
            }
        } else {
            deprecationCollector.warn("- The " + type.label + " Maven extension configuration has been loaded from a deprecated location '" + location + "'");
        }
    }

    private void warnDeprecatedSchema(ConfigSource.SourceType type, String location, Xpp3Dom dom) {
        // Called for DV files only; a GE root there is still accepted and later renamed by the
        // transformer.
        String root = dom.getName();
        if (Objects.equals(root, ConfigSource.ConfigProduct.GE.xmlRootElement)) {
            deprecationCollector.warn("- The " + type.label + " Maven extension configuration uses a deprecated XSD schema at location '" + location + "'");
        }
    }

    private Xpp3Dom readFileConfig(FileSource fileBasedConfig) {
        // Parsing comes first because warnDeprecated needs the root name, and the transform comes
        // last so that check still sees the original root. A missing source yields an empty DV
        // root without any warning.
        return fileBasedConfig.resolveFile().map(file -> {
            Xpp3Dom result = readXml(file.type, file.product, file.location, charset -> Files.newBufferedReader(file.location.getAbsoluteFile().toPath(), charset));
            warnDeprecated(result, file);
            return buildScanTransformer.transform(result);
        }).orElseGet(this::defaultEmptyConfig);
    }

    private Xpp3Dom readUrlConfig(UrlSource urlBasedConfig) {
        // Same sequence as readFileConfig for the resource found on the classpath; its location
        // string is the bare resource name.
        return urlBasedConfig.resolveUrl().map(urlEntry -> {
            Xpp3Dom result = readUrlResource(urlEntry);
            warnDeprecated(result, urlEntry);
            return buildScanTransformer.transform(result);
        }).orElseGet(this::defaultEmptyConfig);
    }

    private Xpp3Dom defaultEmptyConfig() {
        // Return an empty config with the DV root element so it can be merged with other configurations
        return new Xpp3Dom(ConfigSource.ConfigProduct.DV.xmlRootElement);
    }

    private static Xpp3Dom readDefaultConfig() {
        // The bundled default sits beside DevelocityXmlConfiguration's class. A missing resource
        // fails at once with NullPointerException, which buildDom wraps.
        URL resource = Objects.requireNonNull(DevelocityXmlConfiguration.class.getResource("develocity-default.xml"));
        // The default gets neither deprecation checks nor transformation, since it bypasses
        // readUrlConfig.
        return readUrlResource(new UrlSource.UrlEntry(ConfigSource.SourceType.DEFAULT, ConfigSource.ConfigProduct.DV, resource));
    }

    private static Xpp3Dom readUrlResource(UrlSource.UrlEntry urlBasedConfig) {
        // Opening the stream is deferred into the opener, so readXml's try-with-resources owns and
        // closes the reader and an open failure gets the same error message as a parse failure.
        return readXml(urlBasedConfig.type, urlBasedConfig.product, urlBasedConfig.location, charset -> new BufferedReader(new InputStreamReader(openStream(urlBasedConfig.location), charset)));
    }

    @SuppressFBWarnings(
        value = "SECSSSRFUC",
        justification = "The URL is always pointing to a resource on the classpath"
    )
    private static InputStream openStream(URL file) throws IOException {
        return file.openStream();
    }

    private static Xpp3Dom readXml(ConfigSource.SourceType type, ConfigSource.ConfigProduct product, Object location, StreamOpener opener) {
        // Combines the product's displayName with the source label, as in the display name
        // followed by "user configuration".
        final String configurationDescription = String.format("%s %s configuration", product.displayName, type.label);
        LOG.debug("Reading {} '{}'", configurationDescription, location);
        // The opener is always asked for UTF-8, so bytes are decoded as UTF-8 before the parser
        // sees them.
        try (Reader reader = opener.open(StandardCharsets.UTF_8)) {
            return Xpp3DomBuilder.build(reader);
        } catch (Exception e) {
            throw new RuntimeException("Failed to read " + configurationDescription + " from " + location, e);
        }
    }

    /**
     * Rewrites deprecated elements of the given configuration:
     * <ul>
     *     <li>Renames a 'gradleEnterprise' root element to 'develocity'.</li>
     *     <li>Moves 'captureGoalInputFiles' and 'capture.goalInputFiles' to 'capture.fileFingerprints'.</li>
     *     <li>Converts the 'publish' element into a 'publishing'/'onlyIf' element</li>
     *     <li>Renames 'termsOfService' to 'termsOfUse'.</li>
     * </ul>
     */
    class BuildScanTransformer {
        private static final String BUILD_SCAN = "buildScan";
        private static final String CAPTURE = "capture";
        private static final String CAPTURE_GOAL_INPUT_FILES = "captureGoalInputFiles";
        private static final String GOAL_INPUT_FILES = "goalInputFiles";
        private static final String FILE_FINGERPRINTS = "fileFingerprints";
        private static final String TERMS_OF_SERVICE = "termsOfService";
        private static final String TERMS_OF_USE = "termsOfUse";
        private static final String PUBLISH = "publish";
        private static final String PUBLISHING = "publishing";
        private static final String ONLY_IF = "onlyIf";
        private static final String FALSE_VALUE = "false";
        /**
         * onlyIf value used for ON_FAILURE: it is true only when the build result's failures are
         * not empty.
         */
        private static final String NO_FAILURES_CONDITION = "!buildResult.failures.empty";

        /**
         * Root renaming runs first so buildScan is found under the DV root. The three rewrites
         * then modify that same buildScan node in place, and none runs when buildScan is absent.
         */
        Xpp3Dom transform(Xpp3Dom rootNode) {
            Xpp3Dom result = copyLegacyRoot(rootNode);

            findBuildScan(result).ifPresent(buildScanNode -> {
                rewritePublish(buildScanNode);
                renameCaptureGoalInputs(buildScanNode);
                moveTermsOfService(buildScanNode);
            });
            return result;
        }

        /**
         * A non-GE root is returned as is. A GE root is replaced by a new DV root that receives
         * the original children, without the old root's value or attributes.
         */
        private Xpp3Dom copyLegacyRoot(Xpp3Dom original) {
            Xpp3Dom result = original;

            if (Objects.equals(result.getName(), ConfigSource.ConfigProduct.GE.xmlRootElement)) {
                result = new Xpp3Dom(ConfigSource.ConfigProduct.DV.xmlRootElement);
                for (Xpp3Dom node : original.getChildren()) {
                    result.addChild(node);
                }
            }

            return result;
        }

        private void renameCaptureGoalInputs(Xpp3Dom buildScanNode) {
            // The root-level captureGoalInputFiles element is removed without a deprecation entry;
            // only the capture.goalInputFiles form reports one.
            Optional<IndexedChild> nestedGoalInputsAtRoot = IndexedChild.find(CAPTURE_GOAL_INPUT_FILES, buildScanNode);
            nestedGoalInputsAtRoot.ifPresent(goalInputsAtRoot -> buildScanNode.removeChild(goalInputsAtRoot.index));

            Optional<Xpp3Dom> maybeCaptureBlock = Optional.ofNullable(buildScanNode.getChild(CAPTURE));
            Optional<IndexedChild> nestedInCaptureBlockGoalInputs = maybeCaptureBlock.flatMap(captureBlock -> IndexedChild.find(GOAL_INPUT_FILES, captureBlock));
            nestedInCaptureBlockGoalInputs.ifPresent(nestedGoalInputs -> {
                deprecationCollector.deprecate(
                    DeprecationCategory.XML_ELEMENT,
                    "buildScan.capture.goalInputFiles",
                    "buildScan.capture.fileFingerprints"
                );
                maybeCaptureBlock.get().removeChild(nestedGoalInputs.index);
            });

            // When both forms are present, the value from capture.goalInputFiles wins. For
            // example, captureGoalInputFiles=true at buildScan level with
            // capture/goalInputFiles=false gives capture/fileFingerprints=false.
            if (nestedGoalInputsAtRoot.isPresent() || nestedInCaptureBlockGoalInputs.isPresent()) {
                String goalInputsValue = nestedInCaptureBlockGoalInputs
                    .map(moveToCaptureBlock -> moveToCaptureBlock.node.getValue())
                    .orElseGet(nestedGoalInputsAtRoot.map(moveToCaptureBlock -> moveToCaptureBlock.node.getValue())::get);

                // A capture block is created and attached only when none existed. The new
                // fileFingerprints child is appended after any existing children of capture.
                Xpp3Dom captureDom = maybeCaptureBlock.orElseGet(() -> {
                    Xpp3Dom newCaptureDom = new Xpp3Dom(CAPTURE);
                    buildScanNode.addChild(newCaptureDom);
                    return newCaptureDom;
                });

                captureDom.addChild(Functions.tap(new Xpp3Dom(FILE_FINGERPRINTS), fingerprints ->
                    fingerprints.setValue(goalInputsValue)));
            }
        }

        private void rewritePublish(Xpp3Dom buildScanNode) {
            // Maps the legacy publish mode onto publishing/onlyIf. ALWAYS drops the element with
            // no replacement, ON_DEMAND gives onlyIf false, and ON_FAILURE gives the failures
            // condition.
            IndexedChild.find(PUBLISH, buildScanNode).ifPresent(nestedPublish -> {
                deprecationCollector.deprecate(DeprecationCategory.XML_ELEMENT, "buildScan.publish", "buildScan.publishing");
                PublishMode publishMode = parsePublishMode(nestedPublish.node);
                Xpp3Dom onlyIf;
                switch (publishMode) {
                    case ALWAYS:
                        onlyIf = null;
                        break;
                    case ON_DEMAND:
                        onlyIf = new Xpp3Dom(ONLY_IF);
                        onlyIf.setValue(FALSE_VALUE);
                        break;
                    case ON_FAILURE:
                        onlyIf = new Xpp3Dom(ONLY_IF);
                        onlyIf.setValue(NO_FAILURES_CONDITION);
                        break;
                    default:
                        throw UnhandledSwitchException.create("Unexpected value: " + publishMode.name());
                }
                // The old node is removed by its recorded index before anything is appended, so
                // the index still points at it; the replacement goes to the end of buildScan.
                buildScanNode.removeChild(nestedPublish.index);
                if (onlyIf != null) {
                    Xpp3Dom publishing = new Xpp3Dom(PUBLISHING);
                    publishing.addChild(onlyIf);
                    buildScanNode.addChild(publishing);
                }
            });

        }

        private void moveTermsOfService(Xpp3Dom buildScanNode) {
            // Only the children of termsOfService move to the new termsOfUse node; its own text
            // value and attributes are not carried over.
            IndexedChild.find(TERMS_OF_SERVICE, buildScanNode).ifPresent(nestedTermsOfService -> {
                deprecationCollector.deprecate(DeprecationCategory.XML_ELEMENT, "buildScan.termsOfService", "buildScan.termsOfUse");
                buildScanNode.removeChild(nestedTermsOfService.index);
                Xpp3Dom newNode = new Xpp3Dom(TERMS_OF_USE);
                Arrays.stream(nestedTermsOfService.node.getChildren()).forEach(newNode::addChild);
                buildScanNode.addChild(newNode);
            });
        }

        private Optional<Xpp3Dom> findBuildScan(Xpp3Dom rootNode) {
            return Optional.ofNullable(rootNode.getChild(BUILD_SCAN));
        }

        private PublishMode parsePublishMode(Xpp3Dom publishNode) {
            // valueOf needs the exact constant name, such as ON_FAILURE. Any other text ends in a
            // message listing every PublishMode constant in quotes.
            String publishValue = publishNode.getValue();
            try {
                return PublishMode.valueOf(publishValue);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(String.format("Cannot convert '%s' to PublishMode, valid values are %s", publishValue, Arrays.stream(PublishMode.values()).map(v -> String.format("'%s'", v)).collect(Collectors.joining(", "))));
            }
        }
    }

    /**
     * Pairs a source type with optional GE and DV file paths. isCustom records whether the paths
     * came from system properties rather than default locations.
     */
    static class FileSource implements ConfigSource {

        private final SourceType sourceType;

        @Nullable
        private final File gradleEnterpriseLocation;

        @Nullable
        private final File develocityLocation;

        private final boolean isCustom;

        private FileSource(SourceType sourceType, @Nullable File gradleEnterpriseLocation, @Nullable File develocityLocation, boolean isCustom) {
            this.sourceType = sourceType;
            this.gradleEnterpriseLocation = gradleEnterpriseLocation;
            this.develocityLocation = develocityLocation;
            this.isCustom = isCustom;
        }

        static FileSource ofCustom(SourceType sourceType, @Nullable File gradleEnterpriseLocation, @Nullable File develocityLocation) {
            return new FileSource(sourceType, gradleEnterpriseLocation, develocityLocation, true);
        }

        static FileSource ofDefault(SourceType sourceType, @Nullable File gradleEnterpriseLocation, @Nullable File develocityLocation) {
            return new FileSource(sourceType, gradleEnterpriseLocation, develocityLocation, false);
        }

        Optional<FileEntry> resolveFile() {
            // The DV file wins when both exist. Existence is checked on the absolute path, so a
            // relative path is resolved against the working directory.
            if (exists(develocityLocation)) {
                return Optional.of(new FileEntry(sourceType, ConfigProduct.DV, isCustom, develocityLocation));
            } else if (exists(gradleEnterpriseLocation)) {
                return Optional.of(new FileEntry(sourceType, ConfigProduct.GE, isCustom, gradleEnterpriseLocation));
            }
            return Optional.empty();
        }

        private static boolean exists(@Nullable File maybeFile) {
            return maybeFile != null && maybeFile.getAbsoluteFile().exists();
        }

        static class FileEntry extends ConfigEntry<File> {
            FileEntry(SourceType type, ConfigProduct product, boolean isCustom, File location) {
                // The absolute path is kept as the string used in warnings.
                super(type, product, isCustom, location, location.getAbsolutePath());
            }
        }
    }

    /**
     * Classpath counterpart of FileSource. A URL counts as present whenever it is non-null, since
     * it already came from a class loader lookup.
     */
    static class UrlSource implements ConfigSource {
        final SourceType sourceType;

        @Nullable
        private final URL gradleEnterpriseUrl;

        @Nullable
        private final URL develocityUrl;

        private UrlSource(SourceType sourceType, @Nullable URL gradleEnterpriseLocation, @Nullable URL develocityLocation) {
            this.sourceType = sourceType;
            this.gradleEnterpriseUrl = gradleEnterpriseLocation;
            this.develocityUrl = develocityLocation;
        }

        static UrlSource of(SourceType sourceType, @Nullable URL gradleEnterpriseLocation, @Nullable URL develocityLocation) {
            return new UrlSource(sourceType, gradleEnterpriseLocation, develocityLocation);
        }

        Optional<UrlEntry> resolveUrl() {
            if (develocityUrl != null) {
                return Optional.of(new UrlEntry(sourceType, ConfigProduct.DV, develocityUrl));
            } else if (gradleEnterpriseUrl != null) {
                return Optional.of(new UrlEntry(sourceType, ConfigProduct.GE, gradleEnterpriseUrl));
            }
            return Optional.empty();
        }

        static class UrlEntry extends ConfigEntry<URL> {
            UrlEntry(SourceType type, ConfigProduct product, URL location) {
                // URL entries are never custom, and their location string is the product's
                // configName rather than the full URL.
                super(type, product, false, location, product.configName);
            }
        }
    }

    interface ConfigSource {

        /**
         * The label appears in debug logs, error messages and deprecation warnings.
         */
        enum SourceType {
            DEFAULT("default"),
            GLOBAL("global"),
            CLASSPATH("classpath"),
            PROJECT("project"),
            USER("user");

            final String label;

            SourceType(String label) {
                this.label = label;
            }
        }

        /**
         * Per product: display name, the file name searched in every location, the XML root
         * element, and the global and user system-property names that override file paths.
         */
        enum ConfigProduct {
            GE("Gradle Enterprise", "gradle-enterprise.xml", "gradleEnterprise", ConfigurationUtils.GLOBAL_CONFIG_FILE_PROPERTY.gradleEnterpriseName(), ConfigurationUtils.USER_CONFIG_FILE_PROPERTY.gradleEnterpriseName()),
            DV("Develocity", "develocity.xml", "develocity", ConfigurationUtils.GLOBAL_CONFIG_FILE_PROPERTY.develocityName(), ConfigurationUtils.USER_CONFIG_FILE_PROPERTY.develocityName());

            final String displayName;
            final String configName;
            final String xmlRootElement;

            final String globalSchemaSysProperty;
            final String userSchemaSysProperty;

            ConfigProduct(String displayName, String configName, String xmlRootElement, String globalSchemaSysProperty, String userSchemaSysProperty) {
                this.displayName = displayName;
                this.configName = configName;
                this.xmlRootElement = xmlRootElement;
                this.globalSchemaSysProperty = globalSchemaSysProperty;
                this.userSchemaSysProperty = userSchemaSysProperty;
            }
        }

        /**
         * Records where a chosen configuration came from; warnDeprecated and the read methods take
         * type, product, custom flag and location from it.
         */
        abstract class ConfigEntry<T> {

            final SourceType type;
            final ConfigProduct product;
            final boolean isCustom;
            final T location;
            final String locationAsString;

            ConfigEntry(SourceType type, ConfigProduct product, boolean isCustom, T location, String locationAsString) {
                this.type = type;
                this.product = product;
                this.isCustom = isCustom;
                this.location = location;
                this.locationAsString = locationAsString;
            }
        }
    }

    /**
     * Lets readXml open file and URL readers the same way, passing through the checked
     * IOException.
     */
    private interface StreamOpener {
        Reader open(Charset charset) throws IOException;
    }
}
