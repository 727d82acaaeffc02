/*
 * Lets components declared in other Maven class realms implement a listener interface that lives
 * in this extension's realm. On init it walks every realm except its own, reads each realm's
 * META-INF/plexus/components.xml files, and keeps only component entries whose role equals the
 * subclass's listener class name. Realms holding such entries get the listener package imported
 * from this extension's realm, and each descriptor the container does not yet know is wrapped in a
 * bean module; every realm other than plexus.core also gets the API package. The collected modules
 * are then installed in the container through one extra Plexus injector, and subclasses supply the
 * names, packages, display name and logger that steer all of this.
 */
package com.torronix.develocity.agent.maven;

import com.torronix.develocity.agent.maven.internal.spy.BuildEventSpyHook;
import com.torronix.maven.common.inject.BindingModule;
import com.torronix.maven.common.inject.MavenExtensionComponent;
import com.torronix.scan.plugin.internal.concurrent.Worker;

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
import org.codehaus.plexus.util.xml.XmlStreamReader;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.codehaus.plexus.util.xml.Xpp3DomBuilder;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;
import org.eclipse.sisu.bean.BeanManager;
import org.eclipse.sisu.plexus.ComponentDescriptorBeanModule;
import org.eclipse.sisu.plexus.PlexusBindingModule;
import org.eclipse.sisu.space.ClassSpace;
import org.eclipse.sisu.space.Streams;
import org.eclipse.sisu.space.URLClassSpace;
import org.slf4j.Logger;

@MavenExtensionComponent
public abstract class AbstractListenerLoader<LISTENER> implements BuildEventSpyHook {

    private final DefaultPlexusContainer container;
    private final BeanManager beanManager;
    private final Worker worker;

    public AbstractListenerLoader(
        DefaultPlexusContainer container,
        BeanManager beanManager,
        Worker worker
    ) {
        this.container = container;
        this.beanManager = beanManager;
        this.worker = worker;
    }

    /**
     * Fully qualified name compared against each component's role; only entries whose role matches
     * exactly are collected.
     */
    protected abstract String getListenerClassName();

    /**
     * Package imported only into realms that declare at least one matching listener component.
     */
    protected abstract String getListenerPackage();

    /**
     * Package imported into every inspected realm except plexus.core, whether or not it declares
     * listeners.
     */
    protected abstract String getApiPackage();

    /**
     * Used only in log messages, where it is followed by "Listener".
     */
    protected abstract String getDisplayName();

    protected abstract Logger getLogger();

    @Override
    public void init(EventSpy.Context context) {
        // Filled by the realm loop and read only after it, when the binding module is built; the
        // lambda can add to it because the list reference itself never changes.
        List<ComponentDescriptorBeanModule> componentModules = new ArrayList<>();
        container.getClassWorld()
            .getRealms()
            .forEach(realm -> {
                // Skip the realm that loaded this extension
                if (realm.equals(getClass().getClassLoader())) {
                    // Returning from the lambda skips to the next realm, acting like continue.
                    return;
                }

                // Anything thrown while handling one realm, such as malformed components.xml or a
                // ClassCastException if this extension's loader is not a ClassRealm, is logged
                // below and only that realm is skipped.
                try {
                    URLClassSpace classSpace = new URLClassSpace(realm);
                    Set<ComponentDescriptor<LISTENER>> components = findListenerComponents(classSpace, realm);
                    if (!components.isEmpty()) {
                        getLogger().debug("Decorating realm [{}] with Develocity API classes", realm.getId());
                        // Imports the listener package from this extension's realm into the target
                        // realm so its declared implementations can resolve the listener type.
                        importPackage(worker, (ClassRealm) getClass().getClassLoader(), realm, getListenerPackage());

                        for (ComponentDescriptor<LISTENER> descriptor : components) {
                            // Descriptors the container already knows under the same role and hint
                            // are left alone; only unknown ones are rebound.
                            if (!container.hasComponent(descriptor.getRole(), descriptor.getRoleHint())) {
                                //We need to force re-discovery components here
                                getLogger().debug("No component found implementing {}Listener with hint '{}'. Force re-discovery",
                                    getDisplayName(),
                                    descriptor.getRoleHint()
                                );

                                // Each missing descriptor gets its own module over the realm's
                                // class space; all of them are installed together after the loop.
                                componentModules.add(new ComponentDescriptorBeanModule(classSpace, Collections.singletonList(descriptor)));
                            }
                        }
                    }

                    // Done independently of whether listener components were found in this realm.
                    if (isNotCoreRealm(realm)) {
                        importPackage(worker, (ClassRealm) getClass().getClassLoader(), realm, getApiPackage());
                    }
                } catch (Throwable t) {
                    getLogger().error("Error when inspecting realm '{}'", realm.getId(), t);
                }
            });

        // Built and installed even when componentModules is empty.
        BindingModule bindingModule = new BindingModule() {
            @Override
            protected void configure() {
                install(new PlexusBindingModule(beanManager, componentModules));
            }
        };
        // Adds one more injector with no Plexus bean modules of its own, so the bindings come
        // solely from bindingModule.
        container.addPlexusInjector(Collections.emptyList(), bindingModule);
    }

    /**
     * Collects descriptors from each META-INF/plexus/components.xml entry the class space exposes;
     * the false flag turns off recursive search. Returns an empty set when no entry exists or none
     * matches.
     */
    private Set<ComponentDescriptor<LISTENER>> findListenerComponents(ClassSpace classSpace, ClassRealm classRealm)
        throws IOException, XmlPullParserException {
        final Set<ComponentDescriptor<LISTENER>> componentDescriptors = new HashSet<>();

        final Enumeration<URL> urls = classSpace.findEntries("META-INF/plexus", "components.xml", false);
        while (urls.hasMoreElements()) {
            parseComponentsXml(urls.nextElement(), componentDescriptors, classRealm);
        }

        return componentDescriptors;
    }

    /**
     * A missing components element counts as no components; a failure in one component element is
     * logged and the remaining ones are still parsed, while unreadable XML propagates to the
     * caller.
     */
    private void parseComponentsXml(URL componentsXmlUrl, Set<ComponentDescriptor<LISTENER>> descriptors, ClassRealm classRealm)
        throws XmlPullParserException, IOException {
        this.getLogger().debug("Parsing 'components.xml' at {}", componentsXmlUrl);
        try (XmlStreamReader xmlStreamReader = new XmlStreamReader(Streams.open(componentsXmlUrl))) {
            Xpp3Dom domXml = Xpp3DomBuilder.build(xmlStreamReader);
            Optional.ofNullable(domXml.getChild("components"))
                .map(components -> components.getChildren("component"))
                .ifPresent(componentEls -> {
                    for (Xpp3Dom componentEl : componentEls) {
                        try {
                            parseComponent(componentEl, descriptors, classRealm);
                        } catch (Throwable t) {
                            getLogger().error("Error parsing component '{}'. Discarding ...", componentEl);
                        }
                    }
                });
        }
    }

    /**
     * Turns one component element into a descriptor and adds it to descriptors only when its role
     * matches the listener class name; other roles are ignored silently.
     */
    private void parseComponent(Xpp3Dom componentEl, Set<ComponentDescriptor<LISTENER>> descriptors, ClassRealm classRealm) {
        // implementation is mandatory; without it an IllegalStateException is thrown and the
        // caller discards this component.
        String impl = Optional.ofNullable(componentEl.getChild("implementation"))
            .map(Xpp3Dom::getValue)
            .orElseThrow(() -> new IllegalStateException("Missing implementation for component '" + componentEl + "'."));
        // role falls back to the implementation, so an entry with implementation a.Impl and no
        // role has role a.Impl and is kept only if a.Impl is itself the listener class name.
        String role = Optional.ofNullable(componentEl.getChild("role"))
            .map(Xpp3Dom::getValue)
            .orElse(impl);

        if (role.equals(getListenerClassName())) {
            // A missing role-hint becomes "default", which is also the hint used for the container
            // lookup in init.
            String roleHint = Optional.ofNullable(componentEl.getChild("role-hint"))
                .map(Xpp3Dom::getValue)
                .orElse("default");
            String description = Optional.ofNullable(componentEl.getChild("description"))
                .map(Xpp3Dom::getValue)
                .orElse(null);
            // Boolean.valueOf gives true only for the text true in any letter case; any other or
            // absent value gives false.
            boolean isolatedRealm = Optional.ofNullable(componentEl.getChild("isolated-realm"))
                .map(Xpp3Dom::getValue)
                .map(Boolean::valueOf)
                .orElse(false);

            ComponentDescriptor<LISTENER> componentDescriptor = new ComponentDescriptor<>();
            // Ties the descriptor to the realm its components.xml was found in.
            componentDescriptor.setRealm(classRealm);
            componentDescriptor.setRole(role);
            componentDescriptor.setRoleHint(roleHint);
            componentDescriptor.setImplementation(impl);
            componentDescriptor.setDescription(description);
            componentDescriptor.setIsolatedRealm(isolatedRealm);

            Optional.ofNullable(componentEl.getChild("requirements"))
                .map(reqsEl -> reqsEl.getChildren("requirement"))
                .ifPresent(reqEls -> {
                    for (Xpp3Dom reqEl : reqEls) {
                        ComponentRequirement requirement = new ComponentRequirement();

                        // A missing requirement role is stored as null and a missing role-hint as
                        // an empty string.
                        requirement.setRole(Optional.ofNullable(reqEl.getChild("role"))
                            .map(Xpp3Dom::getValue)
                            .orElse(null)
                        );
                        requirement.setRoleHint(Optional.ofNullable(reqEl.getChild("role-hint"))
                            .map(Xpp3Dom::getValue)
                            .orElse("")
                        );
                        // field-name is mandatory; its absence aborts the whole component, not
                        // just this requirement.
                        requirement.setFieldName(Optional.ofNullable(reqEl.getChild("field-name"))
                            .map(Xpp3Dom::getValue)
                            .orElseThrow(() -> new IllegalStateException("Missing field-name for requirement '" + requirement + "'."))
                        );
                        requirement.setOptional(Optional.ofNullable(reqEl.getChild("optional"))
                            .map(Xpp3Dom::getValue)
                            .map(Boolean::valueOf)
                            .orElse(false)
                        );

                        componentDescriptor.addRequirement(requirement);
                    }
                });

            // add returns false when the set already holds an equal descriptor; that duplicate is
            // logged and dropped.
            if (!descriptors.add(componentDescriptor)) {
                getLogger().error("Found already existing {}Listener implementation for descriptor {}. Discarding ...", getDisplayName(), componentDescriptor);
            }
        }
    }

    /**
     * Runs the import through the worker; a NoSuchRealmException for the source realm id is
     * rethrown as an unchecked exception.
     */
    private static void importPackage(Worker worker, ClassRealm from, ClassRealm to, String packageName) {
        worker.execute(() -> {
            try {
                to.importFrom(from.getId(), packageName);
            } catch (NoSuchRealmException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Compares by realm id only.
     */
    private static boolean isNotCoreRealm(ClassRealm realm) {
        return !"plexus.core".equals(realm.getId());
    }
}
