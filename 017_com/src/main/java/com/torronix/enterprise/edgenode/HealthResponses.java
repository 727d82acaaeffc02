/*
 * Helpers for the health endpoints. aggregateStatus gives DOWN if any report is DOWN and UP
 * otherwise, including for an empty list. statusResponse maps DOWN to 503 and anything else to
 * 200, with a JSON body such as {"status": "UP"}.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;

import java.util.List;

final class HealthResponses {

    private HealthResponses() {
    }

    static HealthStatus aggregateStatus(List<HealthStatusReport> healths) {
        return healths.stream().anyMatch(x -> x.status() == HealthStatus.DOWN)
            ? HealthStatus.DOWN
            : HealthStatus.UP;
    }

    static HttpResponse statusResponse(HealthStatus status) {
        return HttpResponse.of(
            status == HealthStatus.DOWN ? HttpStatus.SERVICE_UNAVAILABLE : HttpStatus.OK,
            MediaType.JSON_UTF_8,
            String.format("{\"status\": \"%s\"}", status)
        );
    }
}
