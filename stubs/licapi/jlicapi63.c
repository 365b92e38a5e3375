/*
 * Stand-in for the licence library jlicapi63 behind com.prilevel.arsys.licapi.jlicapi:
 * there is no licence server here, so every licence is refused.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_prilevel_arsys_licapi_jlicapi_validateLicense(JNIEnv *env, jobject self, jstring license)
{
	return JNI_FALSE;
}
