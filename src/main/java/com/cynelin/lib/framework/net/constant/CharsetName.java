/*
 * Standard charset names held as string constants; SOURCE retention means only the constants
 * remain after compilation.
 */
package com.cynelin.lib.framework.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 字符集名称
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CharsetName {

    String CHARSET_ISO_8859_1 = "ISO-8859-1";
    String CHARSET_UTF_8 = "UTF-8";
    String CHARSET_GBK = "GBK";
    String CHARSET_GB18030 = "GB18030";

}
