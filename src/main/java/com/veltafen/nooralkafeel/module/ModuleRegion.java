/*
 * Groups a region's city id, region id and name with the list of ModuleProvider agents that belong
 * to it.
 */
package com.veltafen.nooralkafeel.module;

import java.util.ArrayList;

public class ModuleRegion {

    private String cityId;
    private String regionId;
    private String regionName;
    private ArrayList<ModuleProvider> agents;

    public ModuleRegion(String cityId, String regionId, String regionName, ArrayList<ModuleProvider> agents) {
        this.cityId = cityId;
        this.regionId = regionId;
        this.regionName = regionName;
        this.agents = agents;
    }

    public String getCityId() {
        return cityId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    /**
     * Returns the same list object that was passed to the constructor. Changes made through either
     * reference show up in both.
     */
    public ArrayList<ModuleProvider> getAgents() {
        return agents;
    }
}
