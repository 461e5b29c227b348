/*
 * Declares a native conversion from a YUV byte array into a caller-supplied Bitmap, taking degree,
 * x offset and mirror options.
 */
package com.tordanor.selfielab.camera;

import android.graphics.Bitmap;

public class YuvUtil {
  static {
    System.loadLibrary("");
  }

  public static native boolean YUVToBitmap(byte[] y, int width, int height, int degree,
      Bitmap outBitmap, int xOffset, boolean mirror);


}
