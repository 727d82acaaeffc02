/*
 * Submits form data by type; NOOP completes without sending anything.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface FormSubmitter {
    Operation submit(FormType type, Object data);

    FormSubmitter NOOP = (type, data) -> Operation.noop();
}
