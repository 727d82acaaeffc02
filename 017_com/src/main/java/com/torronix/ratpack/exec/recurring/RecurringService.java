package com.torronix.ratpack.exec.recurring;

import ratpack.service.Service;

/**
 * A service that runs its work again and again while the server is up.
 */
public interface RecurringService extends Service {

    /**
     * When the first run happens once the server has started: one interval later (NEXT), during
     * start itself (INLINE), or not until the service is started explicitly (NONE).
     */
    enum StartMode {
        NEXT, INLINE, NONE
    }

    enum Status {
        IDLE, SCHEDULED, RUNNING, STOPPED
    }

    /**
     * Starts the recurring runs once the server has started, as the start mode sets them.
     */
    void trigger();

    Status getStatus();

}
