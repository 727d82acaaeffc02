/*
 * Prepares the top-level project of the current Maven session for the build-agent extension in
 * three steps that execute runs in order. It registers the extension in .mvn/extensions.xml,
 * writes a server configuration file when a URL is set, and adds the agent's working directory to
 * .gitignore. A Maven version check runs before any file is touched and can fail the goal. The
 * .mvn folder is located or created once and passed to the first two steps, while the .gitignore
 * step resolves the top-level base directory on its own. Every step turns an IOException into a
 * MojoFailureException.
 */
package com.torronix.maven.mojo;

import com.google.inject.Inject;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.b;
import com.torronix.maven.common.d_2;
import com.torronix.maven.extension.internal.dep.com.ctc.wstx.stax.WstxInputFactory;
import com.torronix.maven.extension.internal.dep.com.ctc.wstx.stax.WstxOutputFactory;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonRootName;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.DeserializationFeature;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.SerializationFeature;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.dataformat.xml.XmlFactory;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import jakarta.inject.Named;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.rtinfo.RuntimeInformation;

/**
 * Sets up the Develocity integration for the top level project.
 * Current updates
 * <ul>
 *     <li>updates <code>.mvn/extensions.xml</code></li>
 *     <li>creates <code>.mvn/develocity.xml</code> if <code>url</code> param is given</li>
 *     <li>update <code>.gitignore</code></li>
 * </ul>
 */
@Named("develocity-init-mojo")
@javax.inject.Named("develocity-init-mojo")
public class InitMojo extends AbstractMojo {

    /**
     * Nullable server URL for the generated configuration file. It is read only by
     * updateDevelocityConfigurationFile, and when it is null no configuration file is created.
     */
    @Nullable
    private URI url;

    private final RuntimeInformation runtimeInformation;

    private final MavenSession mavenSession;

    /**
     * Both dependencies come from the injector. The session supplies the top-level project that
     * every path is resolved against, and the runtime information supplies the running Maven
     * version.
     */
    @Inject
    @javax.inject.Inject
    @jakarta.inject.Inject
    public InitMojo(RuntimeInformation runtimeInformation, MavenSession mavenSession) {
        this.runtimeInformation = runtimeInformation;
        this.mavenSession = mavenSession;
    }

    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        checkMavenVersion();

        Path find_or_create_mvn = getOrCreateMvnFolder();

        // insert returns false when a matching extension is already listed. Returning here leaves
        // the configuration file and .gitignore untouched, so a rerun on a project that is already
        // set up writes nothing further.
        if (!updateMavenExtensionsFile(find_or_create_mvn, getLog())) {
            return;
        }

        updateDevelocityConfigurationFile(find_or_create_mvn);
        updateGitIgnore();
    }

    /**
     * Pairs the running Maven version, parsed from the runtime information, with the current agent
     * version. The goal fails when d_2.a returns true for the tool version, and the message is the
     * strings d_2.a returns for the agent and tool versions, joined with single spaces.
     */
    private void checkMavenVersion() throws MojoFailureException {
        BuildAgentToolVersion buildAgentToolVersion =
            BuildAgentToolVersion.b(b.parse(runtimeInformation.getMavenVersion()), CurrentBuildAgentVersion.get());
        if (d_2.a(buildAgentToolVersion.toolVersion)) {
            String msg = String.join(" ", d_2.a(buildAgentToolVersion.agentVersion, buildAgentToolVersion.toolVersion));
            throw new MojoFailureException(msg);
        }
    }

    /**
     * Only the single .mvn level is created, with createDirectory, so the top-level base directory
     * must already exist. An existing .mvn is reused as it is.
     */
    private Path getOrCreateMvnFolder() throws MojoFailureException {
        try {
            Path topLevelDir = mavenSession.getTopLevelProject().getBasedir().toPath();

            Path topLevelMvnDir = topLevelDir.resolve(".mvn");

            if (!Files.exists(topLevelMvnDir)) {
                Files.createDirectory(topLevelMvnDir);
            }

            return topLevelMvnDir;
        } catch (IOException e) {
            throw new MojoFailureException("Failed creating .mvn folder", e);
        }
    }

    /**
     * Returns true only when the extension was newly inserted. The version written is the current
     * agent version string, and requireNonNull makes a null version fail with a
     * NullPointerException before the file is parsed.
     */
    private static boolean updateMavenExtensionsFile(Path mvn, Log log) throws MojoFailureException {
        MavenExtensionsFileManager mavenExtensionsFile;

        try {
            mavenExtensionsFile = MavenExtensionsFileManager.load(mvn.resolve("extensions.xml"), log);
            return mavenExtensionsFile.insert(Objects.requireNonNull(CurrentBuildAgentVersion.get().asString()));
        } catch (IOException e) {
            throw new MojoFailureException("Failed loading extensions file", e);
        }
    }

    private void updateDevelocityConfigurationFile(Path mvn) throws MojoFailureException {
        final DevelocityConfigurationManager develocityConfigurationManager =
            DevelocityConfigurationManager.load(mvn.resolve("develocity.xml"), url);
        develocityConfigurationManager.createDevelocityConfigurationFileIfNeeded();
    }

    private void updateGitIgnore() throws MojoFailureException {
        final GitIgnoreManager gitignoreManager = GitIgnoreManager.load(
            mavenSession.getTopLevelProject().getBasedir().toPath().resolve(".gitignore"));
        gitignoreManager.insertIgnoreInternalDir();
    }

    /**
     * Holds a fixed .gitignore path and appends the agent's working-directory pattern to it,
     * creating the file first when it is absent.
     */
    static class GitIgnoreManager {

        private final Path gitIgnore;

        private GitIgnoreManager(Path gitIgnore) {
            this.gitIgnore = gitIgnore;
        }

        static GitIgnoreManager load(Path gitIgnore) {
            return new GitIgnoreManager(gitIgnore);
        }

        void insertIgnoreInternalDir() throws MojoFailureException {
            try {
                if (!Files.exists(gitIgnore)) {
                    Files.createFile(gitIgnore);
                }

                String mavenDevelocityTmp = ".mvn/.develocity/";

                String gitIgnoreContent = new String(Files.readAllBytes(gitIgnore), StandardCharsets.UTF_8);

                // This is a plain substring test, so any occurrence of the pattern counts as
                // already present, even inside a longer line or a comment. It also keeps repeated
                // runs from appending duplicates.
                if (gitIgnoreContent.contains(mavenDevelocityTmp)) {
                    return;
                }
                String lineSeparator = System.lineSeparator();

                // Chooses separators so the pattern ends up on its own line. With a separator of
                // \n, an empty file gets ".mvn/.develocity/" with no trailing newline, "target/\n"
                // gets ".mvn/.develocity/\n", and "target/" gets "\n.mvn/.develocity/\n". A file
                // ending in a separator other than the platform's takes the last branch.
                String insertion;
                if (gitIgnoreContent.isEmpty()) {
                    insertion = mavenDevelocityTmp;
                } else if (gitIgnoreContent.endsWith(lineSeparator)) {
                    insertion = mavenDevelocityTmp + lineSeparator;
                } else {
                    insertion = lineSeparator + mavenDevelocityTmp + lineSeparator;
                }

                // APPEND keeps the existing content, and the file is known to exist because of the
                // createFile above.
                Files.write(gitIgnore, insertion.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new MojoFailureException("Failed updating .gitignore", e);
            }
        }
    }

    static class DevelocityConfigurationManager {

        /**
         * The URI's toString replaces the single %s placeholder. The result is written as it is,
         * with no trailing newline.
         */
        private static final String CONFIG =
            "<develocity>\n" +
                "  <server>\n" +
                "    <url>%s</url>\n" +
                "  </server>\n" +
                "</develocity>";

        @Nullable
        private final URI geUrl;
        private final Path develocityConfiguration;

        private DevelocityConfigurationManager(Path develocityConfiguration, @Nullable URI geUrl) {
            this.develocityConfiguration = develocityConfiguration;
            this.geUrl = geUrl;
        }

        static DevelocityConfigurationManager load(Path gradleConfiguration, @Nullable URI geUrl) {
            return new DevelocityConfigurationManager(gradleConfiguration, geUrl);
        }

        /**
         * Writes nothing when no URL was given or the file already exists, so an existing
         * configuration file is never overwritten. Otherwise the file is created as UTF-8 text.
         */
        void createDevelocityConfigurationFileIfNeeded() throws MojoFailureException {
            try {
                if (geUrl == null || Files.exists(develocityConfiguration)) {
                    return;
                }
                Files.write(develocityConfiguration, String.format(CONFIG, geUrl).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new MojoFailureException("Failed to create Gradle configuration file", e);
            }
        }
    }

    /**
     * Reads, checks and rewrites the Maven extensions file through a Jackson XML model of
     * extension coordinates. load must run first because it makes sure the file exists before
     * insert parses it.
     */
    static class MavenExtensionsFileManager {

        private static final String GROUP_ID = "com.torronix";
        /**
         * Both artifact ids under GROUP_ID count as the same extension for the presence check, but
         * new entries always use DV_ARTIFACT_ID.
         */
        private static final String GE_ARTIFACT_ID = "gradle-enterprise-maven-extension";
        private static final String DV_ARTIFACT_ID = "develocity-maven-extension";

        private final Path extensionsPath;
        private final Log log;

        private MavenExtensionsFileManager(Path extensionsPath, Log log) {
            this.extensionsPath = extensionsPath;
            this.log = log;
        }

        static MavenExtensionsFileManager load(Path extensionsPath, Log log) throws IOException {
            if (!Files.exists(extensionsPath)) {
                // A missing file is seeded with an XML declaration and an empty extensions
                // element, written as one UTF-8 line plus the platform line separator. This means
                // the parse in insert always finds a root element.
                Files.write(extensionsPath, Collections.singleton("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                    "<extensions></extensions>"));
            }

            return new MavenExtensionsFileManager(extensionsPath, log);
        }

        boolean insert(String geExtVersion) throws MojoFailureException {
            try {
                // A new mapper is built on each call with the Woodstox factories. Unknown
                // properties are ignored, so entries with extra child elements still parse, and
                // indented output keeps the rewritten file readable.
                final XmlMapper xmlMapper =
                    new XmlMapper(new XmlFactory(new WstxInputFactory(), new WstxOutputFactory()));
                xmlMapper.enable(SerializationFeature.INDENT_OUTPUT);
                xmlMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                Extensions extensions = xmlMapper.readValue(extensionsPath.toFile(), Extensions.class);
                // Both the old and the new artifact id count as already configured, but only under
                // the com.torronix group.
                if (extensions.geOrDvExtensionExists()) {
                    log.info("A Develocity Maven extension is already configured on this project in " + extensionsPath);
                    return false;
                }

                // The whole file is rewritten from the parsed model. Each existing entry is
                // written back with only its groupId, artifactId and version, and the new entry is
                // appended after them.
                extensions.addExtension(Extension.develocityExtension(geExtVersion));
                xmlMapper.writeValue(extensionsPath.toFile(), extensions);
                return true;
            } catch (IOException e) {
                throw new MojoFailureException("Failed inserting Develocity extension", e);
            }
        }


        @JacksonXmlRootElement(localName = "extensions")
        @JsonRootName("extensions")
        static class Extensions {
            /**
             * Without wrapping, each extension element directly under the root becomes one list
             * entry. An extensions element with no children leaves the initial empty list.
             */
            @JacksonXmlElementWrapper(useWrapping = false)
            @JacksonXmlProperty(localName = "extension")
            private final List<Extension> extensions = new ArrayList<>();

            void addExtension(Extension extension) {
                extensions.add(extension);
            }

            /**
             * Matches on group and artifact id only and ignores the version, so any version of
             * either artifact counts. A null groupId or artifactId never matches, because equals
             * is called on the constants.
             */
            boolean geOrDvExtensionExists() {
                return extensions.stream().anyMatch(extension ->
                    (GE_ARTIFACT_ID.equals(extension.artifactId) || DV_ARTIFACT_ID.equals(extension.artifactId)) &&
                        GROUP_ID.equals(extension.groupId));
            }
        }

        @JacksonXmlRootElement(localName = "extension")
        static class Extension {
            @JacksonXmlProperty(localName = "groupId")
            final String groupId;
            @JacksonXmlProperty(localName = "artifactId")
            final String artifactId;
            @JacksonXmlProperty(localName = "version")
            final String version;

            /**
             * The creator constructor lets Jackson fill the final fields from the three child
             * elements. A child element missing from an entry leaves its field null.
             */
            @JsonCreator
            public Extension(
                @JacksonXmlProperty(localName = "groupId") String groupId,
                @JacksonXmlProperty(localName = "artifactId") String artifactId,
                @JacksonXmlProperty(localName = "version") String version) {
                this.groupId = groupId;
                this.artifactId = artifactId;
                this.version = version;
            }

            static Extension develocityExtension(String version) {
                return new Extension(GROUP_ID, DV_ARTIFACT_ID, version);
            }
        }
    }
}
