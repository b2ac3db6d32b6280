package com.cynelin.android.exception;

public interface ErrorHandler {

    void onError2(Throwable error);
}
