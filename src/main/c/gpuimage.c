/* gpuimage-library: NV21 camera frames to RGBA or ARGB ints for GPUImageNativeLibrary. */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : v > 255 ? 255 : v;
}

/* NV21: width*height luma bytes, then a V,U pair for each 2x2 block. Full-range BT.601. When
 * rgba is set the int holds R in its low byte (0xAABBGGRR), else it is 0xAARRGGBB. */
static void convert(JNIEnv *env, jbyteArray yuv, jint width, jint height, jintArray out, int rgba) {
    jbyte *in = (*env)->GetPrimitiveArrayCritical(env, yuv, 0);
    jint *px = (*env)->GetPrimitiveArrayCritical(env, out, 0);
    unsigned char *y = (unsigned char *) in, *vu = y + width * height;
    for (int j = 0; j < height; j++) {
        for (int i = 0; i < width; i++) {
            int k = (j / 2) * width + (i & ~1);
            int Y = y[j * width + i], V = vu[k] - 128, U = vu[k + 1] - 128;
            int r = clamp(Y + (int) (1.402f * V));
            int g = clamp(Y - (int) (0.344f * U + 0.714f * V));
            int b = clamp(Y + (int) (1.772f * U));
            px[j * width + i] = (jint) (0xff000000u | (rgba ? (b << 16 | g << 8 | r) : (r << 16 | g << 8 | b)));
        }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, out, px, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, yuv, in, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_cyvilix_photo_editingeffects_gpuimage_GPUImageNativeLibrary_YUVtoRBGA(
        JNIEnv *env, jclass cls, jbyteArray yuv, jint width, jint height, jintArray out) {
    convert(env, yuv, width, height, out, 1);
}

JNIEXPORT void JNICALL Java_cyvilix_photo_editingeffects_gpuimage_GPUImageNativeLibrary_YUVtoARBG(
        JNIEnv *env, jclass cls, jbyteArray yuv, jint width, jint height, jintArray out) {
    convert(env, yuv, width, height, out, 0);
}
