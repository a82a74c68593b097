/*
 * Stand-in for the native game engine (libgame.so), which cannot be had here.
 * It answers PlatformHandler's native calls with the keys and ids it is configured with
 * (environment variables GAME_TDGA_KEY, GAME_TDAD_KEY, GAME_CHANNEL_ID, GAME_ID,
 * else the defaults below), keeps the paths it is handed, and logs through
 * android.util.Log (tag "GameEngine") what reaches it, GameSDK's callbacks included.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char res_path[1024];
static char storage_path[1024];

static void log_d(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	if (log == NULL) { (*env)->ExceptionClear(env); puts(text); return; }
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "GameEngine"),
			(*env)->NewStringUTF(env, text));
}

static jstring conf(JNIEnv *env, const char *name, const char *fallback) {
	const char *value = getenv(name);
	return (*env)->NewStringUTF(env, value != NULL && *value ? value : fallback);
}

static void keep(JNIEnv *env, jstring value, char *into, const char *what) {
	const char *text = (*env)->GetStringUTFChars(env, value, NULL);
	char line[1200];
	snprintf(into, 1024, "%s", text);
	snprintf(line, sizeof line, "%s = %s", what, into);
	(*env)->ReleaseStringUTFChars(env, value, text);
	log_d(env, line);
}

JNIEXPORT jstring JNICALL Java_com_zenranex_PlatformHandler_getTDGAKey(JNIEnv *env, jclass c) {
	return conf(env, "GAME_TDGA_KEY", "TDGA-0001");
}

JNIEXPORT jstring JNICALL Java_com_zenranex_PlatformHandler_getTDADKey(JNIEnv *env, jclass c) {
	return conf(env, "GAME_TDAD_KEY", "TDAD-0001");
}

JNIEXPORT jstring JNICALL Java_com_zenranex_PlatformHandler_getChannelID(JNIEnv *env, jclass c) {
	return conf(env, "GAME_CHANNEL_ID", "zenranex");
}

JNIEXPORT jstring JNICALL Java_com_zenranex_PlatformHandler_getGameID(JNIEnv *env, jclass c) {
	return conf(env, "GAME_ID", "2001");
}

JNIEXPORT void JNICALL Java_com_zenranex_PlatformHandler_setExResourcePath(JNIEnv *env, jclass c, jstring path) {
	keep(env, path, res_path, "resource path");
}

JNIEXPORT void JNICALL Java_com_zenranex_PlatformHandler_setExStorageDirectoryPath(JNIEnv *env, jclass c, jstring path) {
	keep(env, path, storage_path, "storage path");
}

JNIEXPORT void JNICALL Java_com_zenranex_sdk_GameSDK_nativeOnCallBack(JNIEnv *env, jclass c, jint ret, jstring msg) {
	const char *text = (*env)->GetStringUTFChars(env, msg, NULL);
	char line[1200];
	snprintf(line, sizeof line, "sdk callback %d %s", (int) ret, text);
	(*env)->ReleaseStringUTFChars(env, msg, text);
	log_d(env, line);
}
