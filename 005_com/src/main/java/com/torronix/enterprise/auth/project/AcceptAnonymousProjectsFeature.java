/*
 * A feature type; when it is enabled, HeaderProjectRequestHandlers accepts requests whose project
 * identifier is anonymous.
 */
package com.torronix.enterprise.auth.project;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface AcceptAnonymousProjectsFeature extends Feature3 {}
