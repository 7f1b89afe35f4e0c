/*
 * Holds one agent's details as eight strings: id, name, working time, phone, email, location, map
 * value and language id. They are set once through the constructor and exposed only through
 * getters.
 */
package com.veltafen.nooralkafeel.module;

public class ModuleProvider {
    private String agentId;
    private String agentName;
    private String agentTimeWork;
    private String agentPhone;
    private String agentEmail;
    private String agentLocation;
    private String agentMap;
    private String agentLangId;

    /**
     * The parameters follow the field order. Because every one of them is a String, swapping two
     * arguments compiles silently and stores the values under the wrong fields.
     */
    public ModuleProvider(
            String agentId, String agentName, String agentTimeWork,
            String agentPhone, String agentEmail, String agentLocation,
            String agentMap, String agentLangId
    ) {
        this.agentId = agentId;
        this.agentName = agentName;
        this.agentTimeWork = agentTimeWork;
        this.agentPhone = agentPhone;
        this.agentEmail = agentEmail;
        this.agentLocation = agentLocation;
        this.agentMap = agentMap;
        this.agentLangId = agentLangId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentTimeWork() {
        return agentTimeWork;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public String getAgentLocation() {
        return agentLocation;
    }

    public String getAgentMap() {
        return agentMap;
    }

    public String getAgentLangId() {
        return agentLangId;
    }

}
