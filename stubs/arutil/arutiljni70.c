/*
 * Stand-in for the native library arutiljni70 behind com.prilevel.arsys.util.ARUtilEgcp:
 * the called natives go to the static methods of arutil.ARUtil (stubs/java).
 */
#define FORWARD_CLASS "arutil/ARUtil"
#include "forward.h"

#define EGCP(type, Type, method) FORWARD(type, Type, Java_com_prilevel_arsys_util_ARUtilEgcp_, method)

EGCP(jobject, Object, ECPUtil)
EGCP(jobject, Object, GCPUtil)
EGCP(jboolean, Boolean, CCPUtilApp)
EGCP(jobject, Object, funcDUtil)
