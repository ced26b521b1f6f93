/*
 * Stand-in for the game's C++ side (its cocos2d-x scenes are not written): each call-back
 * that AppActivity makes writes one line naming itself to the log, tag cocos2dcpp.
 */
#include <jni.h>

static void logCall(JNIEnv *env, const char *name) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeFinishFullAds1(JNIEnv *env, jclass cls) {
    logCall(env, "nativeFinishFullAds1");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeFinishFullAds2(JNIEnv *env, jclass cls) {
    logCall(env, "nativeFinishFullAds2");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeFinishHide(JNIEnv *env, jclass cls) {
    logCall(env, "nativeFinishHide");
}
