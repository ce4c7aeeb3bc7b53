/*
 * Holds shared values for the room signalling code: integer codes, delays, indexes, states,
 * storage keys, server URLs and paths, and an event name. It also holds public static fields that
 * keep state for the whole process. The constants are named after their own values, so what each
 * means depends on the code that reads them. The mutable fields have no locking or reset in this
 * class, so every reader and writer shares one copy.
 */
package com.bokecc.room.drag.signal;

import com.bokecc.sskt.base.bean.Ballot;

import java.util.ArrayList;
import java.util.List;

public class SignalConstants {
    public static final int CODE_1 = 1;
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;

    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;
    public static final int CODE_206 = 206;
    public static final int CODE_207 = 207;
    /**
     * CODE_157 here and CODE_4469 below sit out of numeric order. As static finals with literal
     * values, their declaration order has no effect.
     */
    public static final int CODE_157 = 157;
    public static final int CODE_280 = 280;

    /**
     * These are compile-time constants, so their values are copied into the classes that use them.
     * Changing one here therefore means rebuilding those classes too.
     */
    public static final int CODE_4096 = 4096;
    public static final int CODE_4097 = 4097;
    public static final int CODE_4098 = 4098;
    public static final int CODE_4099 = 4099;
    public static final int CODE_4100 = 4100;
    public static final int CODE_4101 = 4101;
    public static final int CODE_4102 = 4102;
    public static final int CODE_4103 = 4103;
    public static final int CODE_4104 = 4104;
    public static final int CODE_4105 = 4105;
    public static final int CODE_4112 = 4112;
    public static final int CODE_4114 = 4114;
    public static final int CODE_4115 = 4115;
    public static final int CODE_4116 = 4116;
    public static final int CODE_4117 = 4117;
    public static final int CODE_4118 = 4118;
    public static final int CODE_4119 = 4119;
    public static final int CODE_4120 = 4120;
    public static final int CODE_4121 = 4121;
    public static final int CODE_4128 = 4128;
    public static final int CODE_4129 = 4129;
    public static final int CODE_4130 = 4130;
    public static final int CODE_4131 = 4131;
    public static final int CODE_4132 = 4132;
    public static final int CODE_4133 = 4133;
    public static final int CODE_4134 = 4134;
    public static final int CODE_4135 = 4135;
    public static final int CODE_4136 = 4136;
    public static final int CODE_4137 = 4137;
    public static final int CODE_4144 = 4144;
    public static final int CODE_4145 = 4145;
    public static final int CODE_4146 = 4146;
    public static final int CODE_4147 = 4147;
    public static final int CODE_4148 = 4148;
    public static final int CODE_4149 = 4149;
    public static final int CODE_4150 = 4150;
    public static final int CODE_4151 = 4151;
    public static final int CODE_4152 = 4152;
    public static final int CODE_4153 = 4153;
    public static final int CODE_4160 = 4160;
    public static final int CODE_4161 = 4161;
    public static final int CODE_4162 = 4162;
    public static final int CODE_4163 = 4163;
    public static final int CODE_4164 = 4164;
    public static final int CODE_4165 = 4165;
    public static final int CODE_4166 = 4166;
    public static final int CODE_4168 = 4168;
    public static final int CODE_4169 = 4169;
    public static final int CODE_4176 = 4176;
    public static final int CODE_4177 = 4177;
    public static final int CODE_4178 = 4178;
    public static final int CODE_4179 = 4179;
    public static final int CODE_4180 = 4180;
    public static final int CODE_4181 = 4181;
    public static final int CODE_4182 = 4182;
    public static final int CODE_4183 = 4183;
    public static final int CODE_4184 = 4184;
    public static final int CODE_4185 = 4185;
    public static final int CODE_4192 = 4192;
    public static final int CODE_4193 = 4193;
    public static final int CODE_4194 = 4194;
    public static final int CODE_4195 = 4195;
    public static final int CODE_4196 = 4196;
    public static final int CODE_4197 = 4197;
    public static final int CODE_4198 = 4198;
    public static final int CODE_4199 = 4199;
    public static final int CODE_4200 = 4200;
    public static final int CODE_4201 = 4201;
    public static final int CODE_4208 = 4208;
    public static final int CODE_4209 = 4209;
    public static final int CODE_4210 = 4210;
    public static final int CODE_4211 = 4211;
    public static final int CODE_4212 = 4212;
    public static final int CODE_4469 = 4469;
    public static final int CODE_4213 = 4213;
    public static final int CODE_4215 = 4215;
    public static final int CODE_4216 = 4216;
    public static final int CODE_4217 = 4217;
    public static final int CODE_4224 = 4224;
    public static final int CODE_4225 = 4225;
    public static final int CODE_4226 = 4226;
    public static final int CODE_4227 = 4227;
    public static final int CODE_4228 = 4228;
    public static final int CODE_4229 = 4229;
    public static final int CODE_4230 = 4230;
    public static final int CODE_4231 = 4231;
    public static final int CODE_4232 = 4232;
    public static final int CODE_4233 = 4233;
    public static final int CODE_4240 = 4240;
    public static final int CODE_4241 = 4241;
    public static final int CODE_4242 = 4242;
    public static final int CODE_8192 = 8192;
    public static final int CODE_12288 = 12288;

    /**
     * Both delays are long literals, so they can be passed to parameters of type long without a
     * cast.
     */
    public static final long DELAY_2000 = 2000L;
    public static final long DELAY_3000 = 3000L;

    /**
     * NEGATIVE_TEN_CODE is text, not a number, so it must be compared with equals against strings,
     * never against the int codes.
     */
    public static final String NEGATIVE_TEN_CODE = "-10";
    public static final int CODE_5 = 5;
    /**
     * Several names share a value: CODE_0, INDEX_0 and STATE_0 are all 0, CODE_5 and INDEX_5 are
     * 5, and CODE_10 and CODE_10_SECOND are 10. Equal values do not make these constants
     * interchangeable in meaning.
     */
    public static final int CODE_0 = 0;

    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;
    public static final int INDEX_6 = 6;
    public static final int INDEX_7 = 7;
    public static final int INDEX_8 = 8;
    public static final int INDEX_9 = 9;
    public static final int INDEX_10 = 10;
    public static final int INDEX_11 = 11;
    public static final int INDEX_12 = 12;
    public static final int INDEX_13 = 13;
    public static final int INDEX_14 = 14;
    public static final int INDEX_15 = 15;

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;

    /**
     * The stored key text is spelled CAMREA_ANGLE, so code that reads this entry must use the
     * constant or that exact spelling.
     */
    public static final String CAMERA_ANGLE_KEY = "CAMREA_ANGLE";
    public static final String STREAM_TYPE_KEY = "STREAM_TYPE_16";

    public static final int CODE_47 = 47;
    public static final int CODE_20 = 20;
    public static final int CODE_170 = 170;
    public static final int CODE_255 = 255;
    public static final int CODE_150 = 150;
    public static final int CODE_112 = 112;
    public static final int CODE_10 = 10;
    public static final int CODE_10_SECOND = 10;
    /**
     * RATIO_0_2 is a double, so using it with ints promotes the arithmetic to double; for example,
     * 100 times it gives 20.0.
     */
    public static final double RATIO_0_2 = 0.2;

    // Server endpoints
    public static final String API_BASE_URL = "https://api.example/api/";
    /**
     * API_BASE_URL ends with a slash and these suffixes start without one, so each URL is the base
     * followed directly by its suffix, such as v1/serve/doc/auth/list.
     */
    public static final String DOC_AUTH_LIST_URL = API_BASE_URL + "v1/serve/doc/auth/list";
    public static final String VIDEO_ONRELATED_URL = API_BASE_URL + "v1/serve/video/onrelated";

    // Request paths
    public static final String SPEAK_ROTATE_PATH = "/cloudclass-core-api/api/user/speak/rotate";
    /**
     * These paths start with a slash and match the part after the host in the URLs the request
     * classes write inline, such as the speak lock request. Those classes do not read these
     * constants, so editing a path here does not change what they call.
     */
    public static final String LOCK_PATH = "/api/user/speak/lock";
    public static final String ROLL_CALL_GET_PATH = "/cloudclass-core-api/api/user/rollcalls/get";
    public static final String DOC_INFO_PATH = "/cloudclass-core-api/api/document/queryDocInfo";
    public static final String DRAWING_INFO_PATH = "/cloudclass-core-api/api/user/draw/practice/drawing_info";

    public static final String SET_TEACHER_PERMISSION_EVENT = "setTeacherPermission";

    /**
     * These lists are public, static and non-final, so any class can add to them, clear them or
     * replace them. They start empty.
     */
    public static ArrayList<Integer> integerList = new ArrayList<>();
    public static ArrayList<String> stringList = new ArrayList<>();

    /**
     * Until assigned, currentRoomId is null, currentStatus and pendingCount are 0, and pendingFlag
     * is false. Nothing in this class resets them, so their values carry over unless callers clear
     * them.
     */
    public static String currentRoomId;
    public static int currentStatus;
    public static int pendingCount;
    public static boolean pendingFlag = false;

    /**
     * Each element is one list of Ballot.Statisic values. The outer list starts empty and is
     * shared in the same way as the lists above.
     */
    public static ArrayList<List<Ballot.Statisic>> ballotStatistics = new ArrayList<>();
}
