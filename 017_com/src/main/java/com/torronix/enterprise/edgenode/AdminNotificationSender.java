/*
 * Sends admin notification emails, either fire-and-forget or as a chainable Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface AdminNotificationSender {

    void send(String status, String subject, EmailBody body);
    Operation sendAsync(String status, String subject, EmailBody body);

}
