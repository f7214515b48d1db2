/*
 * Two address lists that start empty and are replaced, not merged, by their setters.
 */
package com.bokecc.sdk.mobile.live.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a replay's data comes from: the addresses of its rule file (the indexes, tried first) and
 * the hosts of its data files (the resources).
 */
public class ReplayHostConfig {
    private List<String> indexes = new ArrayList<>();
    private List<String> resources = new ArrayList<>();

    public void setIndexes(List<String> indexes) {
        // Kept as passed, so later changes to the caller's list show up here.
        this.indexes = indexes;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }

    /**
     * Returns the indexes list, while getBackupHosts returns the resources list.
     */
    public List<String> getPrimaryHosts() {
        return indexes;
    }

    public List<String> getBackupHosts() {
        return resources;
    }
}
