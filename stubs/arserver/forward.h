/*
 * Stand-in JNI glue shared by the stand-in libraries (arjni50, arutiljni70).
 * Each native of a Java class is one FORWARD line: the C function takes the
 * native's arguments after `self` as a va_list and hands them to the static
 * Java method of the same name in FORWARD_CLASS, through CallStatic<Type>MethodV.
 * A Java exception thrown there stays pending and reaches the native's caller.
 * The method's JNI signature comes from arserver.Jni.signature(Class, String).
 */
#include <jni.h>
#include <stdarg.h>

static jclass forward_class(JNIEnv *env)
{
	static jclass cls;
	if (cls == NULL) {
		jclass c = (*env)->FindClass(env, FORWARD_CLASS);
		if (c == NULL)
			return NULL;
		cls = (*env)->NewGlobalRef(env, c);
	}
	return cls;
}

static jmethodID forward_method(JNIEnv *env, jclass cls, const char *name)
{
	jclass jni = (*env)->FindClass(env, "arserver/Jni");
	jmethodID sigOf, m;
	jstring sig;
	const char *s;

	if (jni == NULL)
		return NULL;
	sigOf = (*env)->GetStaticMethodID(env, jni, "signature", "(Ljava/lang/Class;Ljava/lang/String;)Ljava/lang/String;");
	if (sigOf == NULL)
		return NULL;
	sig = (*env)->CallStaticObjectMethod(env, jni, sigOf, cls, (*env)->NewStringUTF(env, name));
	if ((*env)->ExceptionCheck(env))
		return NULL;
	s = (*env)->GetStringUTFChars(env, sig, NULL);
	m = (*env)->GetStaticMethodID(env, cls, name, s);
	(*env)->ReleaseStringUTFChars(env, sig, s);
	return m;
}

#define FORWARD_BODY(call, fail) \
	static jmethodID m; \
	jclass c = forward_class(env); \
	va_list args; \
	if (c == NULL || (m == NULL && (m = forward_method(env, c, name)) == NULL)) \
		return fail; \
	va_start(args, self); \
	call; \
	va_end(args);

#define FORWARD(ctype, Type, prefix, method) \
JNIEXPORT ctype JNICALL prefix##method(JNIEnv *env, jobject self, ...) \
{ \
	const char *name = #method; \
	ctype r; \
	FORWARD_BODY(r = (*env)->CallStatic##Type##MethodV(env, c, m, args), 0) \
	return r; \
}

#define FORWARD_VOID(prefix, method) \
JNIEXPORT void JNICALL prefix##method(JNIEnv *env, jobject self, ...) \
{ \
	const char *name = #method; \
	FORWARD_BODY((*env)->CallStaticVoidMethodV(env, c, m, args), ) \
}
