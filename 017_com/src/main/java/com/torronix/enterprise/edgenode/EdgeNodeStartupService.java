package com.torronix.enterprise.edgenode;

import ratpack.service.Service;

/**
 * The edge node's startup as a service: the tasks that talk to the server depend on it, so they
 * start only once the services they follow have started.
 */
public class EdgeNodeStartupService implements Service {
}
