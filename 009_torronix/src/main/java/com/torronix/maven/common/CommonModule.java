/*
 * Guice module that wires the extension's shared services. It binds the input and output handlers
 * to their default implementations and the plugin service to a singleton. Through the base class's
 * addBinding it registers LoggingLifecycleParticipant under AbstractMavenLifecycleParticipant, and
 * it installs the core and entitlement modules. Two provider methods build objects that need extra
 * assembly: a prompter whose handlers are set after construction, and a singleton listener manager
 * filled from the bound listeners. Guice runs configure once, when the injector is built, and
 * calls the providers each time their types are requested under their scope.
 */
package com.torronix.maven.common;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.maven.common.entitlement.EntitlementsModule;
import com.torronix.maven.common.inject.CoreModule;
import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.common.logging.LoggingLifecycleParticipant;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.DefaultInputHandler;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.DefaultOutputHandler;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.DefaultPrompter;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.InputHandler;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.OutputHandler;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.scan.plugin.internal.service.core.DefaultPluginService;
import com.torronix.scan.plugin.internal.service.core.PluginService;

import java.lang.reflect.Field;
import java.util.List;

import org.a.c.e.BuildOperationListener;
import org.a.c.e.BuildOperationListenerManager;
import org.a.c.e.DefaultBuildOperationListenerManager;
import org.apache.maven.AbstractMavenLifecycleParticipant;

public class CommonModule extends ExtensionModuleBase {

    protected void configure() {
        bind(InputHandler.class).to(DefaultInputHandler.class);
        bind(OutputHandler.class).to(DefaultOutputHandler.class);

        // Singleton scope makes every injection point share one plugin service instance.
        bind(PluginService.class).to(DefaultPluginService.class).in(Singleton.class);

        addBinding(AbstractMavenLifecycleParticipant.class, LoggingLifecycleParticipant.class);

        install(new CoreModule());
        install(new EntitlementsModule());
    }

    @Provides
    Prompter providePrompter(InputHandler inputHandler, OutputHandler outputHandler) throws NoSuchFieldException, IllegalAccessException {
        DefaultPrompter prompter = new DefaultPrompter(outputHandler, inputHandler);

        // The prompter's handlers are non-public fields, so they are set reflectively

        Class<? extends DefaultPrompter> prompterClass = prompter.getClass();

        Field inputHandlerField = prompterClass.getDeclaredField("inputHandler");
        inputHandlerField.setAccessible(true);
        inputHandlerField.set(prompter, inputHandler);

        Field outputHandlerField = prompterClass.getDeclaredField("outputHandler");
        outputHandlerField.setAccessible(true);
        outputHandlerField.set(prompter, outputHandler);

        return prompter;
    }

    @Provides
    @Singleton
    BuildOperationListenerManager provideEventManager(List<BuildOperationListener> listeners) {
        DefaultBuildOperationListenerManager manager = new DefaultBuildOperationListenerManager();
        listeners.forEach(manager::addListener);
        return manager;
    }
}
