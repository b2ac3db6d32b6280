// Stand-in for the Baidu location SDK's options: only GPS use and address lookup change what LocationClient does.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    boolean needAddress;
    boolean openGps;

    public void setLocationMode(LocationMode mode) { }
    /**
     * Ignored here, so coordinates stay as Android reports them, while the Baidu SDK converts them
     * to the coordinate type asked for.
     */
    public void setCoorType(String coorType) { }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
}
