// Stand-in for the host platform's product metrics: a count per metric name.
package com.torneno.common.monitoring;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProductMetricsAggregatedDataCollector {
    private static final Map<String, Long> COUNTS = new ConcurrentHashMap<>();

    private ProductMetricsAggregatedDataCollector() {
    }

    public static void recordData(String metric) {
        COUNTS.merge(metric, 1L, Long::sum);
    }
}
