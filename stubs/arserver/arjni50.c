/*
 * Stand-in for the native library arjni50 behind com.prilevel.arsys.api.Proxy: each native that
 * the API calls goes to the static method of the same name in arserver.ARServer (stubs/java),
 * the stand-in server. A native not listed here is not answered (UnsatisfiedLinkError).
 */
#define FORWARD_CLASS "arserver/ARServer"
#include "forward.h"

#define PROXY(type, Type, method) FORWARD(type, Type, Java_com_prilevel_arsys_api_Proxy_, method)
#define PROXY_VOID(method) FORWARD_VOID(Java_com_prilevel_arsys_api_Proxy_, method)

/* sessions and log-in */
PROXY(jlong, Long, ARInitialization)
PROXY(jlong, Long, ARTermination)
PROXY_VOID(ARSetSessionConfiguration)
PROXY_VOID(ARSetLogging)
PROXY_VOID(ARVerifyUser)
PROXY(jobject, Object, ARGetListGroup)
PROXY(jobject, Object, ARGetListRole)
PROXY(jobject, Object, ARGetServerInfo)
PROXY(jobject, Object, ARExecuteProcess)
PROXY(jobject, Object, ARGetObjectChangeTimes)
PROXY(jobject, Object, ARGetValidateFormCache)

/* entries */
PROXY(jobject, Object, ARGetQualifier)
PROXY(jobject, Object, AREncodeARQualifierStruct)
PROXY(jobject, Object, ARDecodeARQualifierStruct)
PROXY(jobject, Object, ARGetListEntry)
PROXY(jobject, Object, ARGetListEntryWithFields)
PROXY_VOID(ARGetEntry)
PROXY_VOID(ARCreateEntry)
PROXY_VOID(ARSetEntry)
PROXY_VOID(ARDeleteEntry)
PROXY_VOID(ARGetEntryBlob)
PROXY_VOID(ARServiceEntry)

/* definitions */
PROXY_VOID(ARGetSchema)
PROXY(jobject, Object, ARGetListSchema)
PROXY(jobject, Object, ARGetListFieldObjects)
PROXY_VOID(ARGetField)
PROXY(jobject, Object, ARGetMultipleFields)
PROXY(jobject, Object, ARGetListViewObjects)
PROXY(jobject, Object, ARGetImage)
PROXY_VOID(ARGetMenu)
PROXY(jobject, Object, ARGetListMenu)
PROXY(jobject, Object, ARExpandMenu)
PROXY(jobject, Object, ARGetListActiveLink)
PROXY(jobject, Object, ARGetListActiveLinkObjects)
PROXY(jobject, Object, ARGetListContainer)
PROXY_VOID(ARGetContainer)
PROXY(jobject, Object, ARMultipleEntryPoints)
