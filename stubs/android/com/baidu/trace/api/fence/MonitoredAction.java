// Stand-in for the Baidu trace SDK's fence action.
package com.baidu.trace.api.fence;

public enum MonitoredAction { enter }
