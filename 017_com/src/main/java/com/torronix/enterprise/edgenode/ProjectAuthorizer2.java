/*
 * Asks asynchronously whether a credential may access a project, given an optional origin address;
 * CredentialAuthorizer interprets the controller's response.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.testdistribution.rpc.broker2controller.BrokerAuthorizeProject_1;

import java.util.Optional;

import ratpack.exec.Promise;

public interface ProjectAuthorizer2 {

    Promise<BrokerAuthorizeProject_1.Response> authorizeProject(String credential, ProjectIdentifier project, Optional<String> requestOriginAddress);

}
