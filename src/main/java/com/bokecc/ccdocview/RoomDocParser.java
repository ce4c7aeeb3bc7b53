/*
 * Turns server JSON replies about room documents into DocInfo and RoomDocs objects. Each public
 * parser first passes the raw string to checkJsonData, which rejects empty input and logs it, then
 * checks the result field. Most go through getJsonObj, which returns the parsed object only for OK
 * and throws ApiException otherwise, while parseRoomDoc runs its own check so a CONVERT reply can
 * yield null. Per-document fields are read by parseDocInfo or parseDocInfoWithStatus, which also
 * build one image URL per page; missing required keys surface as JSONException from the org.json
 * getters.
 */
package com.bokecc.ccdocview;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomDocParser {
    /**
     * Throwing here blocks instantiation even through reflection, keeping the class a holder of
     * static methods.
     */
    private RoomDocParser() {
        throw new UnsupportedOperationException();
    }

    private static final String TAG = RoomDocParser.class.getSimpleName();

    /**
     * Values of the result field; CONVERT is accepted only by parseRoomDoc, and any other value
     * ends in an ApiException.
     */
    private final static String RESULT_OK = "OK";

    private final static String RESULT_CONVERT = "CONVERT";

    private final static String RESULT_FAIL = "FAIL";

    private final static String ROLE_PRESENTER = "presenter";

    private final static String ROLE_TALKER = "talker";

    private final static String CODE_TWO = "2";

    private final static String CODE_THREE = "3";

    /**
     * 检查返回的字符串是否为空
     *
     * @param methodName method name
     * @param jsonData   json string
     * @throws JSONException param is empty
     */
    private static void checkJsonData(String methodName, String jsonData, boolean isPrintLog) throws JSONException {
        // Null and zero-length input both throw here, before any JSON parsing is tried.
        if (TextUtils.isEmpty(jsonData)) {
            throw new JSONException("[ " + methodName + " ] json data is empty");
        } else {
            if (isPrintLog) {
                LogUtil.i(TAG, jsonData);
            }
        }
    }

    /**
     * 将文档信息 字符串转为 对象
     *
     * @param jsonData 文档信息
     * @return JSONObject
     * @throws JSONException 如果返回JSON 非法
     * @throws ApiException  如果返回值为 fail
     */
    private static JSONObject getJsonObj(String jsonData) throws JSONException, ApiException {
        if (TextUtils.isEmpty(jsonData)) {
            throw new JSONException("[ " + jsonData + " ] json data is empty");
        } else {
            JSONObject jsonObj = new JSONObject(jsonData);

            // getString throws JSONException when the reply has no result key, so such a reply
            // fails as invalid JSON rather than as an API error.
            switch (jsonObj.getString("result")) {
                case RESULT_OK:
                    return jsonObj;
                case RESULT_FAIL:
                    // The message falls back through errorMsg, string and reason, and finally the
                    // whole raw reply, which checkJsonData ensured is non-empty, so the exception
                    // always carries some text.
                    String msg = jsonObj.optString("errorMsg");
                    if (TextUtils.isEmpty(msg)) {
                        msg = jsonObj.optString("string");
                    }
                    if (TextUtils.isEmpty(msg)) {
                        msg = jsonObj.optString("reason");
                    }
                    if (TextUtils.isEmpty(msg)) {
                        msg = jsonData;
                    }
                    throw new ApiException(msg);
                default:
                    throw new ApiException("unknown error");
            }
        }
    }

    /**
     * 解析结果 0 删除文档唯一解析接口
     *
     * @param obj 文档信息
     */
    public static void parseDeleteResult(String obj) throws JSONException, ApiException {
        checkJsonData("parseDelResult", obj, true);
        // The parsed object is discarded; the call runs only for its checks, so a normal return
        // means the server answered OK.
        getJsonObj(obj);
    }

    /**
     * 解析结果 1 删除文档回调解析接口
     *
     * @param obj 文档信息
     */
    public static void parseDeleteAck(String obj) throws JSONException, ApiException {
        checkJsonData("parseDelResult", obj, true);
        getJsonObj(obj);
    }

    /**
     * 解析结果2 获取所有Doc（含未完成转换文档）
     *
     * @param obj 文档列表信息
     * @return roomDoc对象
     */
    public static RoomDocs parseRoomDocsWithUndone(String obj) throws JSONException, ApiException {
        // Here the list is created before the result check; parseRoomDocs creates it only after
        // a successful check.
        checkJsonData("parseRoomDocs", obj, true);
        //每次解析使用新的数组
        ArrayList<DocInfo> doneDocs = new ArrayList<DocInfo>();

        JSONObject jsonObject = getJsonObj(obj);
        String picDomain = jsonObject.getString("picDomain");

        // docs and undoneDocs are both required; getJSONArray throws if either is missing, and one
        // malformed entry fails the whole call.
        JSONArray docsJsonArray = jsonObject.getJSONArray("docs");

        int length = docsJsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject docObj = docsJsonArray.getJSONObject(i);
            DocInfo docInfo = parseDocInfo(picDomain, docObj);

            doneDocs.add(docInfo);
        }

        //获取未完成转换文档集合
        JSONArray undoneDocsJsonArray = jsonObject.getJSONArray("undoneDocs");
        // Undone documents go through the same parseDocInfo, so they need the same required fields
        // as finished ones, md5 and size included.
        ArrayList<DocInfo> undoneDocs = new ArrayList<DocInfo>();
        for(int i=0; i < undoneDocsJsonArray.length(); i++){
            undoneDocs.add(parseDocInfo(picDomain, undoneDocsJsonArray.getJSONObject(i)));
        }

        RoomDocs roomDocs = new RoomDocs();
        roomDocs.setImgHost(picDomain);
        roomDocs.setDoneDocs(doneDocs);
        //添加未完成文档集合
        roomDocs.setUndoneDocs(undoneDocs);
        return roomDocs;
    }

    private static DocInfo parseDocInfo(String picDomain, JSONObject docObj) throws JSONException{
        // id, name, md5, pageSize, roomId, useSDK and size are required; only mode is optional and
        // stays 0 when absent or not an int.
        String docId = docObj.getString("id");
        String docName = docObj.getString("name");
        String docMD5 = docObj.getString("md5");
        int pageSize = docObj.getInt("pageSize");
        String roomId = docObj.getString("roomId");
        int mode = 0;
        try {
            mode = docObj.getInt("mode");
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: " + e);
        }
        // Any non-zero useSDK value, not just 1, is read as true.
        boolean useSDKBool = docObj.getInt("useSDK") == 0 ? false : true;
        long size = docObj.getLong("size");

        DocInfo docInfo = new DocInfo();

        docInfo.setDocId(docId);
        docInfo.setName(docName);
        docInfo.setMD5(docMD5);
        docInfo.setPageTotalNum(pageSize);
        docInfo.setRoomId(roomId);
        docInfo.setUseSDK(useSDKBool);
        docInfo.setSize(size);
        docInfo.setDocMode(mode);

        // The thumbnail is the first page's image: with picDomain h, roomId r1 and docId d9 it is
        // h/image/r1/d9/0.jpg.
        String thumbnailsUrl = picDomain + "/image/" + roomId + "/" + docId + "/0.jpg";
        docInfo.setThumbnailsUrl(thumbnailsUrl);

        ArrayList<String> allImgUrls = new ArrayList<String>();
        // One URL per page numbered from 0, so pageSize 3 gives 0.jpg, 1.jpg and 2.jpg; a pageSize
        // of 0 or less leaves the list empty while the thumbnail is still set.
        for (int k = 0; k < pageSize; k++) {
            String imageUrl = picDomain + "/image/" + roomId + "/" + docId + "/" + k + ".jpg";
            allImgUrls.add(imageUrl);
        }
        docInfo.setAllImgUrls(allImgUrls);
        return docInfo;
    }

    /**
     * 解析结果3 获取所有Doc（含文档状态）
     *
     * @param obj 文档列表信息
     * @return roomDoc对象
     */
    public static RoomDocs parseRoomDocs(String obj) throws JSONException, ApiException {
        checkJsonData("parseRoomDocs", obj, true);

        JSONObject jsonObject = getJsonObj(obj);
        //每次解析使用新的数组
        ArrayList<DocInfo> doneDocs = new ArrayList<DocInfo>();

        String picDomain = jsonObject.getString("picDomain");

        JSONArray docsJsonArray = jsonObject.getJSONArray("docs");

        int length = docsJsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject docObj = docsJsonArray.getJSONObject(i);
            DocInfo docInfo = parseDocInfoWithStatus(picDomain, docObj);
            doneDocs.add(docInfo);
        }

        // Only the done list is set here; undoneDocs is not touched.
        RoomDocs roomDocs = new RoomDocs();
        roomDocs.setImgHost(picDomain);
        roomDocs.setDoneDocs(doneDocs);
        return roomDocs;
    }

    private static DocInfo parseDocInfoWithStatus(String picDomain, JSONObject docObj) throws JSONException{
        // Unlike parseDocInfo, no md5 is read, but an integer status is required and stored as the
        // document status.
        String docId = docObj.getString("id");
        String docName = docObj.getString("name");
        int pageSize = docObj.getInt("pageSize");
        String roomId = docObj.getString("roomId");
        int useSDK = docObj.getInt("useSDK");
        int status = docObj.getInt("status");
        int mode = 0;

        try {
            mode = docObj.getInt("mode");
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: " + e);
        }
        boolean useSDKBool = useSDK == 0 ? false : true;

        long size = docObj.getLong("size");

        DocInfo docInfo = new DocInfo();

        docInfo.setDocId(docId);
        docInfo.setName(docName);
        docInfo.setPageTotalNum(pageSize);
        docInfo.setRoomId(roomId);
        docInfo.setUseSDK(useSDKBool);
        docInfo.setDocMode(mode);
        docInfo.setSize(size);

        docInfo.setDocStatus(status);

        String thumbnailsUrl = picDomain + "/image/" + roomId + "/" + docId + "/0.jpg";
        docInfo.setThumbnailsUrl(thumbnailsUrl);

        ArrayList<String> allImgUrls = new ArrayList<String>();
        for (int k = 0; k < pageSize; k++) {
            String imageUrl = picDomain + "/image/" + roomId + "/" + docId + "/" + k + ".jpg";
            allImgUrls.add(imageUrl);
        }
        docInfo.setAllImgUrls(allImgUrls);
        return docInfo;
    }

    /**
     * 解析结果4 获取单个Doc，转换中时返回null
     *
     * @param obj 文档信息
     * @return 一个DocInfo对象
     */
    public static DocInfo parseRoomDoc(String obj) throws JSONException, ApiException {
        checkJsonData("parseRoomDoc", obj, true);

        // Parsed directly instead of through getJsonObj because CONVERT, the still-converting
        // case, is a valid reply here.
        JSONObject jsonObject = new JSONObject(obj);

        DocInfo docInfo = null;

        switch (jsonObject.getString("result")) {
            case RESULT_OK:
                String picDomain = jsonObject.getString("picDomain");

                JSONObject docObj = jsonObject.getJSONObject("doc");

                docInfo = parseDocInfo(picDomain, docObj);
                break;
            case RESULT_CONVERT:
                // A CONVERT reply returns null, so callers must check for null before using the
                // result.
                break;
            case RESULT_FAIL:
                // The fallback order here is errorMsg, data, reason, then the raw reply;
                // getJsonObj uses string where this uses data.
                String msg = jsonObject.optString("errorMsg");
                if (TextUtils.isEmpty(msg)) {
                    msg = jsonObject.optString("data");
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = jsonObject.optString("reason");
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = obj;
                }
                throw new ApiException(msg);
            default:
                // Unlike getJsonObj, the raw reply is appended to the message for an unrecognised
                // result value.
                throw new ApiException("unkown error : " + obj);
        }

        return docInfo;
    }

    /**
     * The TAG parameter shadows the class field, so the caller's tag is what reaches Tools.log.
     */
    public static void log(String TAG, String Msg) {
        Tools.log(TAG, Msg);
    }
}
