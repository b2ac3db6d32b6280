// Stand-in for the Baidu trace SDK's trace service listener.
package com.baidu.trace.model;

public interface OnTraceListener {
    void onBindServiceCallback(int errorNo, String message);
    void onStartTraceCallback(int errorNo, String message);
    void onStopTraceCallback(int errorNo, String message);
    void onStartGatherCallback(int errorNo, String message);
    void onStopGatherCallback(int errorNo, String message);
    void onPushCallback(byte messageType, PushMessage pushMessage);
    void onInitBOSCallback(int errorNo, String message);
}
