/*
 * Checked exception carrying an integer error code; its message is always "Camera Error".
 */
package com.tordanor.selfielab.camera;

public class CameraErrorException extends Exception {
    public int mErrorCode;

    public CameraErrorException(int errorCode) {
        super("Camera Error");
        mErrorCode = errorCode;
    }

    public int getCode() {
        return mErrorCode;
    }
}
