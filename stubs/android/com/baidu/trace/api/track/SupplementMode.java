// Stand-in for the Baidu trace SDK's track supplement mode.
package com.baidu.trace.api.track;

public enum SupplementMode { no_supplement }
