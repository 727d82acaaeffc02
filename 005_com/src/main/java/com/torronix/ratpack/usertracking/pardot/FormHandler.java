/*
 * Submits form data of a given type; NOOP completes without sending anything.
 */
package com.torronix.ratpack.usertracking.pardot;

import ratpack.exec.Operation;

public interface FormHandler {

    FormHandler NOOP = (type, data) -> Operation.noop();

    Operation submit(FormType type, Object data);
}
