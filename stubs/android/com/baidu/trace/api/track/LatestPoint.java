// Stand-in for the Baidu trace SDK's latest track point.
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

public class LatestPoint extends Point {
}
