/*
 * Lets listener components declared in other class realms reach the extension's listener API. For
 * each realm except the extension's own, decorateContext reads the META-INF/plexus/components.xml
 * files and keeps components whose role is GradleEnterpriseListener. It imports the listener API
 * package into that realm and queues a Sisu bean module for each listener the container does not
 * already have. Every realm other than plexus.core also imports the internal build scan API
 * package. The queued modules are installed in one Guice module added to the container, and all
 * imports run through the BuildWorker.
 */
package com.torronix.maven.extension;

import com.google.inject.Inject;
import com.google.inject.Module;
import com.google.inject.Singleton;
import com.torronix.maven.common.component.MavenComponent;
import com.torronix.maven.extension.api.GradleEnterpriseListener;
import com.torronix.maven.scan.extension.internal.api.BuildScanApiInternal;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.maven.eventspy.EventSpy;
import org.codehaus.plexus.DefaultPlexusContainer;
import org.codehaus.plexus.classworlds.realm.ClassRealm;
import org.codehaus.plexus.classworlds.realm.NoSuchRealmException;
import org.codehaus.plexus.component.repository.ComponentDescriptor;
import org.codehaus.plexus.component.repository.ComponentRequirement;
import org.codehaus.plexus.util.ReaderFactory;
import org.codehaus.plexus.util.xml.XmlStreamReader;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.codehaus.plexus.util.xml.Xpp3DomBuilder;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;
import org.eclipse.sisu.bean.BeanManager;
import org.eclipse.sisu.plexus.ComponentDescriptorBeanModule;
import org.eclipse.sisu.plexus.PlexusBeanModule;
import org.eclipse.sisu.plexus.PlexusBindingModule;
import org.eclipse.sisu.space.ClassSpace;
import org.eclipse.sisu.space.Streams;
import org.eclipse.sisu.space.URLClassSpace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class ListenerRealmInjector implements MavenComponent {

    private final static Logger LOG = LoggerFactory.getLogger(ListenerRealmInjector.class);

    private final DefaultPlexusContainer container;
    private final BeanManager beanManager;
    private final BuildWorker worker;

    @Inject
    public ListenerRealmInjector(DefaultPlexusContainer container, BeanManager beanManager, BuildWorker worker) {
        this.container = container;
        this.beanManager = beanManager;
        this.worker = worker;
    }

    @Override
    public void decorateContext(EventSpy.Context context) {
        // Filled during the realm loop and installed only after every realm is inspected, so all
        // rediscovered listeners are bound by a single injector.
        List<PlexusBeanModule> modules = new ArrayList<>();
        container.getClassWorld().getRealms()
            .forEach(realm -> {
                //avoid realm used by extension
                if (realm.equals(getClass().getClassLoader())) {
                    return;
                }
                try {
                    // Built from the realm itself, so the components.xml scan covers the resources
                    // that realm exposes.
                    URLClassSpace classSpace = new URLClassSpace(realm);
                    Set<ComponentDescriptor<GradleEnterpriseListener>> gradleEnterpriseListenerComponentDescriptors =
                        findListenerDescriptors(classSpace, realm);
                    if (!gradleEnterpriseListenerComponentDescriptors.isEmpty()) {
                        LOG.debug("Decorating realm [{}] with Gradle Enterprise API classes", realm.getId());
                        // Imports the listener API package from the extension's realm, so this
                        // realm resolves that package through the extension instead of on its own.
                        importPackage(worker, (ClassRealm) getClass().getClassLoader(), realm, GradleEnterpriseListener.class.getPackage().getName());
                        for (ComponentDescriptor descriptor : gradleEnterpriseListenerComponentDescriptors) {
                            // Only listeners missing from the container under the same role and
                            // hint are queued. Skipping those already present avoids a second
                            // binding for one role and hint.
                            if (!container.hasComponent(descriptor.getRole(), descriptor.getRoleHint())) {
                                LOG.debug("No component found implementing GradleEnterpriseListener with hint '{}'. Force re-discovery", descriptor.getRoleHint());
                                modules.add(new ComponentDescriptorBeanModule(classSpace, Collections.singletonList(descriptor)));
                            }
                        }
                    }
                    // Applies to every realm except plexus.core, including realms that declared no
                    // listeners.
                    if (isNotCoreRealm(realm)) {
                        importPackage(worker, (ClassRealm) getClass().getClassLoader(), realm, BuildScanApiInternal.class.getPackage().getName());
                    }
                } catch (Throwable throwable) {
                    LOG.error("Error when inspecting realm '{}'", realm.getId(), throwable);
                }
            });

        Module module = new com.torronix.maven.common.inject.ExtensionModule() {
            @Override
            protected void configure() {
                // The list may be empty when every listener was already known to the container.
                install(new PlexusBindingModule(beanManager, modules));
            }
        };

        container.addPlexusInjector(Collections.emptyList(), module);
    }

    /**
     * The core realm is recognised by its id alone.
     */
    private static boolean isNotCoreRealm(ClassRealm realm) {
        return !"plexus.core".equals(realm.getId());
    }

    /**
     * Collects the components with role {@link GradleEnterpriseListener} from all components.xml files in a {@link ClassSpace}
     */
    private static Set<ComponentDescriptor<GradleEnterpriseListener>> findListenerDescriptors(ClassSpace classSpace, ClassRealm realm) throws IOException, XmlPullParserException {
        Set<ComponentDescriptor<GradleEnterpriseListener>> gradleEnterpriseListenerComponentDescriptors = new HashSet<>();

        // With recursion off, only files directly under META-INF/plexus are found. A class space
        // can still yield several such files, and all of them feed the same set.
        Enumeration<URL> componentsXmlLocations = classSpace.findEntries("META-INF/plexus", "components.xml", false);
        while (componentsXmlLocations.hasMoreElements()) {
            URL componentsXmlLocation = componentsXmlLocations.nextElement();
            parseComponentsXml(componentsXmlLocation, gradleEnterpriseListenerComponentDescriptors, realm);
        }

        return gradleEnterpriseListenerComponentDescriptors;
    }

    /**
     * A file without a components element contributes nothing. Each component is parsed on its
     * own, so one that throws is logged and dropped without stopping the rest.
     */
    private static void parseComponentsXml(URL componentsXmlLocation,
                                           Set<ComponentDescriptor<GradleEnterpriseListener>> gradleEnterpriseListenerComponentDescriptors,
                                           ClassRealm realm) throws XmlPullParserException, IOException {
        LOG.debug("Parsing 'components.xml' at {}", componentsXmlLocation);

        // The reader is closed even when parsing fails. A malformed file throws out of here, which
        // skips the remaining files of that realm; decorateContext catches and logs it.
        try (XmlStreamReader reader = ReaderFactory.newXmlReader(Streams.open(componentsXmlLocation))) {
            Xpp3Dom xpp3Dom = Xpp3DomBuilder.build(reader);
            Optional.ofNullable(xpp3Dom.getChild("components"))
                .map(c -> c.getChildren("component"))
                .ifPresent(components -> {
                    for (Xpp3Dom component: components) {
                        try {
                            parseComponent(component, gradleEnterpriseListenerComponentDescriptors, realm);
                        } catch (Throwable throwable) {
                            LOG.error("Error parsing component '{}'. Discarding ...", component);
                        }
                    }
                });
        }
    }

    /**
     * Produces a descriptor only when the role is GradleEnterpriseListener; other components are
     * ignored without logging.
     */
    private static void parseComponent(Xpp3Dom component,
                                       Set<ComponentDescriptor<GradleEnterpriseListener>> gradleEnterpriseListenerComponentDescriptors,
                                       ClassRealm realm) {
        // A missing implementation throws, and parseComponentsXml catches and logs that error.
        String implementation = Optional.ofNullable(component.getChild("implementation"))
            .map(Xpp3Dom::getValue)
            .orElseThrow(() -> new IllegalStateException("Missing implementation for component '" + component + "'."));

        // An absent role falls back to the implementation name. For example, no role with
        // implementation com.x.MyListener gives role com.x.MyListener, so the component is
        // skipped.
        String role = Optional.ofNullable(component.getChild("role"))
            .map(Xpp3Dom::getValue)
            .orElse(implementation);

        if (role.equals(GradleEnterpriseListener.class.getName())) {
            // Defaults when absent: role hint "default", no description, and not an isolated
            // realm.
            String roleHint = Optional.ofNullable(component.getChild("role-hint"))
                .map(Xpp3Dom::getValue)
                .orElse("default");

            String description = Optional.ofNullable(component.getChild("description"))
                .map(Xpp3Dom::getValue)
                .orElse(null);

            // Boolean.valueOf ignores case and turns any other text, such as "yes", into false.
            boolean isolatedRealm = Optional.ofNullable(component.getChild("isolated-realm"))
                .map(Xpp3Dom::getValue)
                .map(Boolean::valueOf)
                .orElse(false);

            ComponentDescriptor descr = new ComponentDescriptor();
            // Ties the descriptor to the realm whose components.xml declared it.
            descr.setRealm(realm);
            descr.setRole(role);
            descr.setRoleHint(roleHint);
            descr.setImplementation(implementation);
            descr.setDescription(description);
            descr.setIsolatedRealm(isolatedRealm);

            Optional.ofNullable(component.getChild("requirements"))
                .map(reqs -> reqs.getChildren("requirement"))
                .ifPresent(requirements -> {
                    for (Xpp3Dom requirement: requirements) {
                        ComponentRequirement compRequirement = new ComponentRequirement();
                        compRequirement.setRole(Optional.ofNullable(requirement.getChild("role"))
                            .map(Xpp3Dom::getValue)
                            .orElse(null));
                        // Requirement defaults are no role, an empty role hint and not optional.
                        // Only field-name is mandatory.
                        compRequirement.setRoleHint(Optional.ofNullable(requirement.getChild("role-hint"))
                            .map(Xpp3Dom::getValue)
                            .orElse(""));
                        // A missing field-name throws out of parseComponent, so the caller
                        // discards the whole component, not just this requirement.
                        compRequirement.setFieldName(Optional.ofNullable(requirement.getChild("field-name"))
                            .map(Xpp3Dom::getValue)
                            .orElseThrow(() -> new IllegalStateException("Missing field-name for requirement '" + compRequirement + "'.")));
                        compRequirement.setOptional(Optional.ofNullable(requirement.getChild("optional"))
                            .map(Xpp3Dom::getValue)
                            .map(Boolean::valueOf)
                            .orElse(false));
                        descr.addRequirement(compRequirement);
                    }
                });

            // When add returns false, the set already holds an equal descriptor, so this one is
            // dropped with an error log.
            if (!gradleEnterpriseListenerComponentDescriptors.add(descr)) {
                LOG.error("Found already existing GradleEnterpriseListener implementation for descriptor {}. Discarding ...", descr);
            }
        }
    }

    /**
     * Import {@code packageName} from sourceRealm into destinationRealm.
     */
    private static void importPackage(BuildWorker worker, ClassRealm sourceRealm, ClassRealm destinationRealm, String packageName) {
        // The import runs as a task handed to the worker. A NoSuchRealmException, raised when the
        // source realm id is not found, is rethrown unchecked from that task.
        worker.execute(() -> {
            try {
                destinationRealm.importFrom(sourceRealm.getId(), packageName);
            } catch (NoSuchRealmException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
