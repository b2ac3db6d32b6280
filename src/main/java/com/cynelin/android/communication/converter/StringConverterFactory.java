/*
 * Provides a Retrofit converter factory that turns any response body into a String. Retrofit asks
 * the factory for a response converter, and it returns a StringBodyConverter for every requested
 * type, which reads the body's byte stream line by line and joins the lines.
 */
package com.cynelin.android.communication.converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    /**
     * Each call builds a new factory; the factory keeps no state, so instances are
     * interchangeable.
     */
    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type and annotations are ignored, so this converter takes every response once the
        // factory is registered with Retrofit.
        return new StringBodyConverter();
    }

    final class StringBodyConverter implements Converter<ResponseBody, Object> { // 定义内部类实现Converter
        //将响应体转换为字符串
        @Override
        public Object convert(ResponseBody value) throws IOException {
            return readString(value);
        }

        // 逐行读取并拼接，换行符不保留
        public String readString(ResponseBody responseBody) throws IOException {
            // InputStreamReader here is given no charset, so bytes are decoded with the platform
            // default charset, not the one in the response's Content-Type.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseBody.byteStream()));
            StringBuilder result = new StringBuilder();
            String line = null;
            // readLine drops the line terminators, so the text "a\nb" comes back as "ab", and an
            // empty body gives "".
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        }
    }
}
