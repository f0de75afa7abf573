/*
 * Mutable holder for app and device details, filled through setters and read back through matching
 * getters with no validation or conversion. Every field starts at its Java default, so unset
 * strings read as null and debuggable as false until its setter is called.
 */
package com.newrelic.agent.android.harvest.events;

/**
 * This class contains information about the application and the device it runs on.
 */
public final class ApplicationInfo {
    /**
     * Each String field keeps exactly the reference last passed to its setter.
     */
    private String appName;
    private String appVersion;
    private String platform;
    private String osVersion;
    private String deviceId;
    /**
     * screenSize stays null until it is set.
     */
    private ScreenSize screenSize;
    private String agentVersion;
    private String appToken;
    private String carrier;
    private String manufacturer;
    /**
     * Primitive, so it cannot be absent the way the String fields can; an unset value is
     * indistinguishable from an explicit false.
     */
    private boolean debuggable;

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getPlatform() {
        return platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * Any string is kept as is; nothing here checks format or emptiness.
     */
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final ScreenSize getScreenSize() {
        return screenSize;
    }

    /**
     * Stores the reference as given, including null, which makes getScreenSize return null again.
     */
    public final void setScreenSize(ScreenSize screenSize) {
        this.screenSize = screenSize;
    }

    public final String getAgentVersion() {
        return agentVersion;
    }

    public final void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public final String getAppToken() {
        return appToken;
    }

    public final void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public final String getCarrier() {
        return carrier;
    }

    public final void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public final String getManufacturer() {
        return manufacturer;
    }

    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public final boolean isDebuggable() { return debuggable; }

    public final void setDebuggable(boolean debuggable) { this.debuggable = debuggable;}
}
