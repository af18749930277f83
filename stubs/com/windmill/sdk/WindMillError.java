// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk;

public class WindMillError {
    private final String message;

    public WindMillError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
