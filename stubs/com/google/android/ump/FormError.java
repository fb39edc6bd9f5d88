// Stand-in for the User Messaging Platform SDK's FormError (a form error: its code and message); the stand-ins report none.
package com.google.android.ump;

public final class FormError {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
