package com.cynelin.android.symbol

/**
 * 符号
 *
 * 一些意义不明的符号定义到这里
 */
object Symbol {

    /**
     * sign of separator
     */
    const val SEPARATOR = "/"

    /**
     * sign of separator of another type
     */
    const val SEPARATOR_02 = "_"

}
