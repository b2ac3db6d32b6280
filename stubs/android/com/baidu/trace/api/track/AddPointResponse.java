// Stand-in for the Baidu trace SDK's add-point answer.
package com.baidu.trace.api.track;

public class AddPointResponse {
    private final int status;
    private final String message;

    public AddPointResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() { return status; }
    public String getMessage() { return message; }
}
