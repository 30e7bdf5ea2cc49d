/*
 * Holds the latest search results behind a volatile reference that each set or clear replaces
 * whole, so a reader gets either the old list or the new one, never a mix.
 */
package dev.norsaza.gtbcopy.client;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maintains the current search result list.
 */
public class GtbHudRenderer {

    private static volatile List<String> results = Collections.emptyList();

    public static void setResults(List<String> newResults, String hint) {
        results = new CopyOnWriteArrayList<>(newResults);
    }

    public static void clearResults() {
        results = Collections.emptyList();
    }

    public static List<String> getResults() {
        return results;
    }
}
