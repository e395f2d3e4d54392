/*
 * Holds shared string keys so that the senders and receivers of Intents, Bundles, broadcasts and
 * preferences use identical text, and holds the app's file directories on external storage.
 * APP_ROOT is read once when the class loads, and every path below is built from it by
 * concatenation.
 */
package com.lorvetro.doctor;

import android.os.Environment;

/**
 * App-wide constants: Intent/Bundle extra keys, broadcast actions, preference keys and local paths.
 */
public class Constant {

    /* ---------- local storage (directories end with "/") ---------- */
    public static final String APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorvetro_doctor/";
    /** compressed pictures before upload */
    public static final String APP_CHACH_IMG = APP_ROOT + "cacheImg/";
    /** pictures kept for good (e.g. the shared user head) */
    public static final String APP_FOREVER_IMG = APP_ROOT + "foreverImg/";
    /** recorded voice messages (no trailing "/": callers append "/" + name) */
    public static final String PATH_SAVE_AUDIO = APP_ROOT + "audio";
    /**
     * This path ends with "/" like the others except PATH_SAVE_AUDIO, so callers append only a
     * file name here.
     */
    public static final String PATH_SAVE_IMAGE = APP_ROOT + "image/";
    /** literature library downloads: PATH_SAVE_DOCLIB + literatureId */
    public static final String PATH_SAVE_DOCLIB = APP_ROOT + "doclib/";
    /** teaching note attachments: APP_TEACH_NOTE_FILES + roomId */
    public static final String APP_TEACH_NOTE_FILES = APP_ROOT + "teachNote/";
    /** files downloaded from monitoring devices (fetal heart) */
    public static final String PATH_SAVE_DEVFILE = APP_ROOT + "devFile/";

    /* ---------- Intent / Bundle keys ---------- */
    public static final String KEY_TOKEN = "key_token";
    /**
     * Each key is only a name; the value type put under it must match the type the receiving
     * screen reads, or the getter returns its default.
     */
    public static final String KEY_POST_ID = "key_post_id";
    public static final String KEY_TEXT = "key_text";
    public static final String KEY_ITEM_ID = "key_item_id";
    public static final String KEY_GROUP_ROOM_ID = "key_group_room_id";
    public static final String KEY_GROUP_NAME = "key_group_name";
    public static final String KEY_GROUP_MEMBER_DATA = "key_group_member_data";
    public static final String KEY_CREATE_GROUP_ROOM_ID = "key_create_group_room_id";
    public static final String KEY_CHANGE_NICKNAME_RESULT = "key_change_nickname_result";
    public static final String KEY_MESSAGE_ID = "key_message_id";
    public static final String KEY_MESSAGE_BODY = "key_message_body";
    public static final String KEY_LAST_MESSAGE = "key_last_message";
    public static final String KEY_FLOOR = "key_floor";
    public static final String KEY_REFID = "key_refid";
    public static final String KEY_POSTER_NAME = "key_poster_name";
    public static final String KEY_CIRCLE_NAME = "key_circle_name";
    public static final String KEY_QUTE_MEMBER = "key_qute_member";
    public static final String KEY_COME_FORM_RC = "key_come_form_rc";
    public static final String KEY_FINISH = "key_finish";
    public static final String KEY_PATIENT_NAME = "key_patient_name";
    public static final String KEY_SNSID = "key_snsid";
    public static final String KEY_RED_DOT_FLAG = "key_red_dot_flag";
    /**
     * Unlike the other keys this one has no "key_" prefix, and its text must stay the same on both
     * sides.
     */
    public static final String IS_PUSH = "is_push";

    /* ---------- preference keys ---------- */
    public static final String NUM_NEW_FRIENDS = "num_new_friends";

    /* ---------- broadcast actions ---------- */
    private static final String ACTION_PREFIX = "com.lorvetro.doctor.action.";
    /**
     * Every action is ACTION_PREFIX plus a suffix, for example
     * "com.lorvetro.doctor.action.REFRESH_FRAGMENT". A receiver fires only when its filter uses
     * the same constant.
     */
    public static final String ACTION_REFRESH_FRAGMENT = ACTION_PREFIX + "REFRESH_FRAGMENT";
    public static final String ACTION_REFRESH_FRAGMENT2 = ACTION_PREFIX + "REFRESH_FRAGMENT2";
    public static final String ACTION_REFRESH_ACTIVITY = ACTION_PREFIX + "REFRESH_ACTIVITY";
    public static final String ACTION_MESSAGE_ID = ACTION_PREFIX + "MESSAGE_ID";
    /**
     * Spelled with "CHART" as it stands; receivers must use this constant rather than retyping the
     * text.
     */
    public static final String ACTION_SINGLE_CHART_MESSAGE_ID = ACTION_PREFIX + "SINGLE_CHART_MESSAGE_ID";
    public static final String ACTION_REFRESH_LAST_MESSAGE = ACTION_PREFIX + "REFRESH_LAST_MESSAGE";
    public static final String ACTION_QUIT_GROUP_CALLBACK = ACTION_PREFIX + "QUIT_GROUP_CALLBACK";
    public static final String ACTION_ADD_GROUP_MEMBER = ACTION_PREFIX + "ADD_GROUP_MEMBER";
    public static final String ACTION_CREATE_GROUP_CHAT_INFO = ACTION_PREFIX + "CREATE_GROUP_CHAT_INFO";
    public static final String ACTION_GET_GROUP_DETAILS = ACTION_PREFIX + "GET_GROUP_DETAILS";
    public static final String ACTION_GET_HISTORY_MESSAGE = ACTION_PREFIX + "GET_HISTORY_MESSAGE";
    public static final String ACTION_CHANGE_GROUP_NICKNAME = ACTION_PREFIX + "CHANGE_GROUP_NICKNAME";
}
