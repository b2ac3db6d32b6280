// Stand-in for the Baidu trace SDK's history track point.
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

public class TrackPoint extends Point {
}
