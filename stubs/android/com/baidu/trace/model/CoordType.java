// Stand-in for the Baidu trace SDK's coordinate type.
package com.baidu.trace.model;

public enum CoordType { bd09ll }
