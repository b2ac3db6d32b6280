// Stand-in for the Baidu trace SDK's sort order.
package com.baidu.trace.model;

public enum SortType { asc }
