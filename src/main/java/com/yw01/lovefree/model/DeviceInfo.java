/*
 * Plain holder for four device strings, each with a getter and a setter. It does not implement
 * Serializable, so it cannot go into a Bundle or Intent as a Serializable extra.
 */
package com.yw01.lovefree.model;

/**
 * What the device reports about itself; sent with login and register.
 */
public class DeviceInfo {

    private String deviceName; // 设备名称
    private String OSVersion; // 系统版本
    private String networkType; // 网络类型
    private String MAC; // MAC 地址

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }
}
