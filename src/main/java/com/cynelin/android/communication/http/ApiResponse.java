/*
 * Holds the server's response envelope: a numeric status code, a message and a typed payload.
 * Callers check isSuccess before reading the data.
 */
package com.cynelin.android.communication.http;

public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only code 200 counts as success; for example, 201 or 700 both return false.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
