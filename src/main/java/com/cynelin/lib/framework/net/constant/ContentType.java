/*
 * MIME type strings for request bodies, from form and JSON text to raw bytes, multipart file
 * upload and SOAP.
 */
package com.cynelin.lib.framework.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is discarded at compile time, so only the string constants
 * are used at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ContentType {

        // 以表单键值对的形式，以字符串类型进行传输
        String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

        // JSON字符串格式
        String CONTENT_TYPE_JSON = "application/json";

        // 基于字节流的方式进行传输
        String CONTENT_TYPE_STREAM = "application/octet-stream";

        // 文本格式
        String CONTENT_TYPE_MARKDOWN = "text/x-markdown";

        // XML 格式
        String CONTENT_TYPE_XML = "text/xml";

        // 文件格式
        String CONTENT_TYPE_MULTIPART = "multipart/form-data";

        // Soap协议
        String CONTENT_TYPE_SOAP = "application/soap+xml";
}
