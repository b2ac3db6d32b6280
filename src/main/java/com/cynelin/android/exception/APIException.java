/*
 * Turns a failed API response into an unchecked exception whose message is the response message.
 */
package com.cynelin.android.exception;

import com.cynelin.android.communication.json.ResponseInfo;

public class APIException extends ZhuQueException {

    public APIException(ResponseInfo info, Object data) {
        super(info.getMessage());
    }
}
