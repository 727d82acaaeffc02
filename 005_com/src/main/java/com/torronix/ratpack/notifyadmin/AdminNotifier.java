/*
 * Contract for sending admin notification emails, either without a result or as a composable
 * Operation.
 */
package com.torronix.ratpack.notifyadmin;

import com.torronix.ratpack.email.EmailBody;

import ratpack.exec.Operation;

public interface AdminNotifier {

    void send(String status, String subject, EmailBody body);

    Operation sendOperation(String status, String subject, EmailBody body);

}
