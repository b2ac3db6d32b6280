// Stand-in for the Baidu trace SDK's track listener.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onAddPointCallback(AddPointResponse response) { }
    public void onLatestPointCallback(LatestPointResponse response) { }
    public void onHistoryTrackCallback(HistoryTrackResponse response) { }
}
