/*
 * Holds the outcome of the build agent check-in: a status plus the event type names and custom
 * event type names the IDE plugin asked to receive.
 */
package com.torronix.idea.comm.socket;

import com.torronix.idea.comm.handshake.CheckInStatus;

import java.util.Collections;
import java.util.List;

public class CheckInResult {
    public final CheckInStatus status;
    public final List<String> eventTypesWishList;
    public final List<String> customEventTypesWishList;

    /**
     * Only successful check-ins carry wish lists, so this factory fixes the status to OK.
     */
    static CheckInResult ofWishList(List<String> eventTypesWishList, List<String> customEventTypesWishList) {
        return new CheckInResult(CheckInStatus.OK, eventTypesWishList, customEventTypesWishList);
    }

    /**
     * Non-OK outcomes get empty lists, so callers can read either list without a null check.
     */
    static CheckInResult ofStatus(CheckInStatus status) {
        return new CheckInResult(status, Collections.emptyList(), Collections.emptyList());
    }

    private CheckInResult(
            CheckInStatus status,
            List<String> eventTypesWishList,
            List<String> customEventTypesWishList
    ) {
        this.status = status;
        this.eventTypesWishList = eventTypesWishList;
        this.customEventTypesWishList = customEventTypesWishList;
    }
}
