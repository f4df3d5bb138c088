/*
 * Loads the native gpuimage-library when the class initializes and exposes its YUV-to-int-pixel
 * conversions.
 */
package cyvilix.photo.editingeffects.gpuimage;

public class GPUImageNativeLibrary {
  static {
    System.loadLibrary("gpuimage-library");
  }

  public native static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);

  public native static void  YUVtoARBG(byte[] yuv, int width, int height, int[] out);
}
