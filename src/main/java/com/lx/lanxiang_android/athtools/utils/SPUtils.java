/*
 * Keeps app settings and user session values in Android SharedPreferences. An instance opens the
 * private "prefs" file once and caches one Editor. Every typed setter goes through one of the
 * three saveDataToPrefs overloads, which write and commit synchronously, while each getter reads
 * straight from the file with its own default. The static getMap/setMap pair works on a separate
 * file named "map", storing a string map as a JSON array of year/month objects under the key
 * "examtype". clearData, the constructor and all instance accessors touch only "prefs", so
 * clearing never erases the "map" file.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public class SPUtils {
    /**
     * Handle to the "prefs" file opened in the constructor; every instance getter reads from it.
     */
    private SharedPreferences sp;
    /**
     * One Editor created in the constructor and reused by every saveDataToPrefs call and by
     * removeKey; clearData takes a fresh editor from sp instead.
     */
    private SharedPreferences.Editor editor;
    public static final String PREFS_FILE_NAME = "prefs";
    public static final String INTERNET = "internet";
    public static final String USER_NAME = "username";
    public static final String USER_ID = "userid";
    public static final String USER_TOKEN = "token";
    public static final String USER_AVATAR = "avatar";
    public static final String MO = "mo";
    public static final String LOGIN_STATE = "loginState";
    public static final String NICK_NAME = "nickname";
    /**
     * PROVINCE_TYPE, SUBJECT_TYPE, EXAM_LEVEL_TYPE, EXAM_TYPE and the static examtype field all
     * hold the string "examtype", so any of them names the same stored entry.
     */
    public static final String PROVINCE_TYPE = "examtype";
    public static final String PROVINCE_NUM = "provincenum";
    public static final String SUBJECT_TYPE = "examtype";
    public static final String SUBJECT_NUM = "subjectnum";
    public static final String EXAM_LEVEL_TYPE = "examtype";
    public static final String EXAM_LEVEL_NUM = "examlevelnum";
    public static final String EXAM_TYPE_NUM = "examtypenum";
    /**
     * Key written by setExamTypeNum and read by getExamTypeNum; EXAM_TYPE_NUM is the key used by
     * setExamType and getExamType.
     */
    public static final String EXAM_TYPE = "examtype";
    public static final String OPTIONA = "optiona";
    public static final String OPTIONB = "optionb";
    public static final String OPTIONC = "optionc";
    public static final String OPTIOND = "optiond";
    public static final String OPTIONE = "optione";
    public static final String OPTIONF = "optionf";
    public static final String FILE_NAME = "filename";
    public static final String OFFLINE_VIDEO = "offline_video";
    public static final String UMTAG = "umtag";
    public static final String ISUMTAG = "isumtag";
    public static final String WXUNIONID = "unionid";
    public static final String WXBIND = "WXBIND";
    public static final String MODE="mode";
    public static final String DBYJD = "SCHEDULE";

    /**
     * 引导页面是否显示
     */
    public static final String COURSE_FIRST = "course_first";
    public static final String VIDEO_FIRST = "video_first";
    public static final String SIZE = "size";
    public static final String WRONG = "wrong";
    public static final String JUST_LOOK = "just_look";
    public static final String SHOW_VIP = "show_vip";
    public static final String TABLE_PLAQUE = "table_plaque";
    public static final String AGREE_FIRST = "agree_first"; //是否同意用户协议
    /**
     * Non-final key under which getMap and setMap keep their JSON text in the "map" file;
     * reassigning it points both methods at another entry.
     */
    public static String examtype="examtype";

    /**
     * Rebuilds a year-to-month map from the JSON array that setMap stored. A missing or empty
     * entry yields an empty map. For stored text
     * [{"year":"a","month":"1"},{"year":"a","month":"2"}] the result is {a=2}, because a repeated
     * year keeps the last month. If parsing fails partway, the JSONException is printed and the
     * pairs read before it are still returned.
     */
    public static Map<String,String> getMap(final Context context){
        HashMap<String, String> map=new HashMap<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("map", Context
                .MODE_PRIVATE);
        String s=sharedPreferences.getString(examtype,"");
       if(s.length()>0){
           JSONTokener jsonParser = new JSONTokener(s);
           try {
               // nextValue is cast to JSONArray, so stored text whose top level is not an array
               // raises ClassCastException, which the JSONException handler does not catch.
               JSONArray jsonObject = (JSONArray) jsonParser.nextValue();
               for(int i=0;i<jsonObject.length();i++){
                   JSONObject jsonObject1 = jsonObject.getJSONObject(i);
                   // getString throws JSONException when an element lacks "year" or "month", which
                   // ends the loop at that element.
                   String year=jsonObject1.getString("year");
                   String month=jsonObject1.getString("month");
                   map.put(year,month);
               }
           } catch (JSONException e) {
               e.printStackTrace();
           }
       }
        return map;
    }
    /**
     * Writes the map as a JSON array of {"year": key, "month": value} objects, so {a=1} is stored
     * as [{"year":"a","month":"1"}], which getMap turns back into a map. A null map leaves the
     * stored entry unchanged. Element order follows the map's own key iteration.
     */
    public static void setMap(final Context context, Map<String,String> map){
       if(null!=map){
           JSONStringer jsonStringer=new JSONStringer();
           try {
               jsonStringer.array();
               for(String key:map.keySet()){
                   jsonStringer.object();
                   jsonStringer.key("year");
                   jsonStringer.value(key);
                   jsonStringer.key("month");
                   jsonStringer.value(map.get(key));
                   jsonStringer.endObject();
               }
               jsonStringer.endArray();
           } catch (JSONException e) {
               e.printStackTrace();
           }
           // apply updates memory at once and writes the file in the background, unlike the
           // synchronous commit in saveDataToPrefs; the new text replaces the whole previous
           // array.
           context.getSharedPreferences("map", Context.MODE_PRIVATE).edit().putString(examtype, jsonStringer.toString()).apply();
       }
    }
    /**
     * Opens the private "prefs" file and creates the shared editor, so instances opened on the
     * same file see the same stored values.
     */
    public SPUtils(Context context) {
        sp = context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        editor = sp.edit();

    }

    /**
     * Removes every key in "prefs", including login state, token and per-video progress entries,
     * and commits synchronously; the "map" file used by getMap is left as is.
     */
    public void clearData() {
        sp.edit().clear().commit();
    }

    /**
     * 保存键值对
     */
    public boolean saveDataToPrefs(String key, String value) {
        try {
            editor.putString(key, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 保存是否操作键值对
     */
    public boolean saveDataToPrefs(String key, boolean value) {
        try {
            editor.putBoolean(key, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Int variant used by setSize, setJustLook and setmode; keys stored here must be read back
     * with getInt.
     */
    public boolean saveDataToPrefs(String key, int value) {
        try {
            editor.putInt(key, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



    /********************************************************************
     ****************************请把所有的K-V键值对放到这一块**************
     ********************************************************************/

    /**
     * 是否登录过，不管APP是否还处于活动状态之中
     *
     * @return true/false
     */

    public boolean isLogin() {
        // False when the flag was never written or after clearData.
        return sp.getBoolean(LOGIN_STATE, false);
    }

    /**
     * Returns the result of saveDataToPrefs, which is true unless the write threw.
     */
    public boolean setIsLogin(boolean b) {
        return saveDataToPrefs(LOGIN_STATE, b);
    }

    /**
     * 获取用户Token
     */
    public String getUserToken() {
        // Null until setUserToken stores a value or after clearData.
        return sp.getString(USER_TOKEN, null);
    }

    public boolean setUserToken(String userToken) {
        return saveDataToPrefs(USER_TOKEN, userToken);
    }

    /**
     * 设置用户头像
     *
     * @param userAvatar 字符串
     */
    public boolean setUserAvatar(String userAvatar) {
        return saveDataToPrefs(USER_AVATAR, userAvatar);
    }

    public String getUserAvatar() {
        return sp.getString(USER_AVATAR, null);
    }

    /**
     * 设置用户姓名
     */
    public boolean setUserName(String userName) {
        return saveDataToPrefs(USER_NAME, userName);
    }

    public String getUserName() {
        return sp.getString(USER_NAME, null);
    }

    /**
     * 设置用户ID
     */
    public boolean setUserID(String userID) {
        return saveDataToPrefs(USER_ID, userID);
    }

    public String getUserID() {
        return sp.getString(USER_ID, null);
    }

    /**
     * "手机号"
     */
    public boolean setMo(String mo) {
        return saveDataToPrefs(MO, mo);
    }

    public String getMo() {
        return sp.getString(MO, null);
    }

    //微信授权
    public boolean setwxUnionid(String wxunionid) {
        return saveDataToPrefs(WXUNIONID, wxunionid);
    }

    public String getWxunionid() {
        return sp.getString(WXUNIONID, null);
    }


    /**
     * Removes one key through the shared editor; apply changes the in-memory values at once and
     * writes the file in the background, unlike the commit in saveDataToPrefs.
     */
    public void removeKey(String key){
         editor.remove(key);
        editor.apply();
    }



    /**
     * 微信绑定状态
     */

    public boolean setwxBind(String wxBind) {
        return saveDataToPrefs(WXBIND, wxBind);
    }

    public String getWxBind() {
        return sp.getString(WXBIND, null);
    }





    // 自己的友盟tag
    public boolean setUMTag(String umtag) {
        return saveDataToPrefs(UMTAG, umtag);
    }

    public String getUMTag() {
        return sp.getString(UMTAG, null);
    }

    // 自己的友盟umtag的list
    public boolean setUMTagList(String umtag) {
        // Stored under the literal key "um_list" rather than a constant.
        return saveDataToPrefs("um_list", umtag);
    }

    public String getUMTagList() {
        return sp.getString("um_list", null);
    }

    //上传tag模式
    public boolean setIsUmTag(boolean b) {
        return saveDataToPrefs(ISUMTAG, b);
    }

    public boolean isUmTag() {
        // Defaults to true, so this flag reads as on until false has been stored.
        return sp.getBoolean(ISUMTAG, true);
    }


    /**
     * 当前用户昵称
     */
    public boolean setNickName(String nickName) {
        return saveDataToPrefs(NICK_NAME, nickName);
    }

    public String getNickName() {
        return sp.getString(NICK_NAME, null);
    }


    /******************保存当前的考试省份*********************/
    public boolean setProvince(String province) {
        return saveDataToPrefs(PROVINCE_NUM, province);
    }

    public String getProvince() {
        // Returns "" rather than null when unset, as getSubject does, whereas getExamLevel returns
        // null.
        return sp.getString(PROVINCE_NUM, "");
    }


    /**********************保存当前的考试科目*******************/
    public boolean setSubject(String subject)
    {
        return saveDataToPrefs(SUBJECT_NUM, subject);
    }

    public String getSubject()
    {
        return sp.getString(SUBJECT_NUM, "");
    }

    /*************************保存当前的考试学历**********************/
    public boolean setExamLevel(String examLevel)
    {
        return saveDataToPrefs(EXAM_LEVEL_NUM, examLevel);
    }

    public String getExamLevel()
    {
        return sp.getString(EXAM_LEVEL_NUM, null);
    }
    /*************************保存当前的考试类型*********************/
    public boolean setExamType(String examType)
    {
        return saveDataToPrefs(EXAM_TYPE_NUM, examType);
    }

    public String getExamTypeNum()
    {
        // Reads the EXAM_TYPE entry, which is the key setExamTypeNum writes, not the one
        // setExamType writes.
        return sp.getString(EXAM_TYPE, null);
    }



    /*******************保存当前的考试类型****************************/
    public boolean setExamTypeNum(String examTypeNum)
    {
        return saveDataToPrefs(EXAM_TYPE, examTypeNum);
    }

    public String getExamType()
    {
        // Reads EXAM_TYPE_NUM, the key setExamType writes, with "" as default.
        return sp.getString(EXAM_TYPE_NUM, "");
    }

    /*******************保存imei****************************/
    public boolean setImei(String imei)
    {
        return saveDataToPrefs("imei", imei);
    }

    public String getImei()
    {
        return sp.getString("imei", "");
    }


    /*******************保存当前试题的字体大小****************************/
    public boolean setSize(int size)
    {
        return saveDataToPrefs(SIZE, size);
    }

    public int getSize()
    {
        // Defaults to 2 when no size has been saved.
        return sp.getInt(SIZE, 2);
    }

    /** 判断 进入做题引导页是否显示
     *
     */
    public boolean setCourse_first(boolean b){
        return saveDataToPrefs(COURSE_FIRST, b);
    }

    public boolean isCourse_first() {
        // False until setCourse_first(true) is stored.
        return sp.getBoolean(COURSE_FIRST, false);
    }
    /** 判断 进入视频课程引导页面是否显示
     *
     */
    public boolean setVideo_first(boolean b){
        return saveDataToPrefs(VIDEO_FIRST, b);
    }

    public boolean isVideo_first() {
            // False until setVideo_first(true) is stored.
            return sp.getBoolean(VIDEO_FIRST, false);
    }

    /*******************保存当前选择的省份****************************/
    public boolean setCity(String provinces)
    {
        // Stored under "examcity", an entry separate from PROVINCE_NUM used by setProvince.
        return saveDataToPrefs("examcity", provinces);
    }

    public String getCity()
    {
        return sp.getString("examcity", "");
    }

    /*******************保存文件名****************************/
    public boolean setFileName(String fileName)
    {
        return saveDataToPrefs(FILE_NAME, fileName);
    }

    public String getFileName()
    {
        return sp.getString(FILE_NAME, null);
    }

    /*******************保存离线视频****************************/
    public boolean setOfflineVideo(String video)
    {
        return saveDataToPrefs(OFFLINE_VIDEO, video);
    }

    public String getOfflineVideo()
    {
        return sp.getString(OFFLINE_VIDEO, null);
    }

    /*******************保存错题集****************************/
    public boolean setIsWrong(boolean isWrong)
    {
        return saveDataToPrefs(WRONG, isWrong);
    }
    public boolean isWrong()
    {
        return sp.getBoolean(WRONG, false);
    }


    /****************************保存界面状态**********************/
    public boolean setDBY(String key, String dbystatus)
    {
        // Key comes from the caller; setDBYStatus and getDBYStatus do the same read and write, so
        // both pairs share entries.
        return saveDataToPrefs(key, dbystatus);
    }

    public String getDBY(String key)
    {
        // Caller keys share the "prefs" namespace with the fixed keys above, so a caller key equal
        // to one of them reads or overwrites that entry.
        return sp.getString(key, null);
    }

    public boolean setDBYStatus(String key, String dbystatus)
    {
        return saveDataToPrefs(key, dbystatus);
    }

    public String getDBYStatus(String key)
    {
        return sp.getString(key, null);
    }

    /*****************************保存只做此题信息*********************/
    public boolean setJustLook( int value){
        return saveDataToPrefs(JUST_LOOK,value);
    }
    public int getJustlook(){
       // Defaults to 0 when nothing has been saved.
       return sp.getInt(JUST_LOOK,0);
    }


    /*********************************保存当前点击的选项***************************/
    public boolean setOptionA(String optionA)
    {
        return saveDataToPrefs(OPTIONA, optionA);
    }

    public String getOptionA()
    {
        return sp.getString(OPTIONA, null);
    }

    public boolean setOptionB(String optionB)
    {
        return saveDataToPrefs(OPTIONB, optionB);
    }

    public String getOptionB()
    {
        return sp.getString(OPTIONB, null);
    }

    public boolean setOptionC(String optionC)
    {
        return saveDataToPrefs(OPTIONC, optionC);
    }

    public String getOptionC()
    {
        return sp.getString(OPTIONC, null);
    }

    public boolean setOptionD(String optionD)
    {
        return saveDataToPrefs(OPTIOND, optionD);
    }

    public String getOptionD()
    {
        return sp.getString(OPTIOND, null);
    }

    public boolean setOptionE(String optionE)
    {
        return saveDataToPrefs(OPTIONE, optionE);
    }

    public String getOptionE()
    {
        return sp.getString(OPTIONE, null);
    }

    public boolean setOptionF(String optionF)
    {
        return saveDataToPrefs(OPTIONF, optionF);
    }

    public String getOptionF()
    {
        return sp.getString(OPTIONF, null);
    }

    /** false offline，true online
     */
    public boolean isInternet(){
        // Defaults to false, the offline state, until setInternet stores a value.
        return sp.getBoolean(INTERNET, false);
    }
    /** false offline，true online
     */
    public boolean setInternet(boolean b){
        return saveDataToPrefs(INTERNET, b);
    }
    /**
     * " 是否开启推送"
     */
    public boolean getPush() {
        // Defaults to true, so push reads as enabled until false is stored.
        return sp.getBoolean("push", true);
    }

    public boolean setPush(boolean b) {
        return saveDataToPrefs("push", b);
    }

    /**记录视频播放记录
     *filename progress
     */
    public String getProgerss( String mdzmd5){
        // The caller's identifier for a video is the key itself; an unseen key returns null.
        return sp.getString(mdzmd5,null);
    }
    public boolean setProgerss(String md5,String progerss){
        // Stores progress under the caller's key in the shared file, so clearData also removes all
        // saved progress.
        return saveDataToPrefs(md5,progerss);
    }

    public String getCourseCount() {
        return sp.getString("course_count", "");
    }

    public boolean setCourseCount(String count) {
        return saveDataToPrefs("course_count", count);
    }

    /**
     * 选中的是普通会员还是精英
     */

    public boolean selectPro() {
        // False until setSelectPro(true) is stored.
        return sp.getBoolean("select_pro", false);
    }

    public boolean setSelectPro(boolean b) {
        return saveDataToPrefs("select_pro", b);
    }

    public String getShowVip() {
        return sp.getString(SHOW_VIP, "");
    }

    public boolean setShowVip(String count) {
        return saveDataToPrefs(SHOW_VIP, count);
    }
    /**保存升级会员信息
     */

    public String getVipTips() {
        // Falls back to the built-in label text when nothing has been saved.
        return sp.getString("vip_tips", "升级会员");
    }
    public boolean setVipTips(String count) {
        return saveDataToPrefs("vip_tips", count);
    }

    /**
     * Stores b under "read_ysxy"; getReadYsxy reads it back with false as default.
     */
    public boolean readYsxy(boolean b) {
        return saveDataToPrefs("read_ysxy", b);
    }
    public boolean getReadYsxy() {
        return  sp.getBoolean("read_ysxy", false);
    }
    public String getXyUpdate() {
        return  sp.getString("yinsixieyi_update_time", "");
    }
    public boolean setXyUpdate(String XyUpdate) {
        return saveDataToPrefs("yinsixieyi_update_time", XyUpdate);
    }

    public boolean isTAgree_first() {
        // False until setAgree_first(true) is stored, so agreement counts as not given on a fresh
        // install or after clearData.
        return sp.getBoolean(AGREE_FIRST, false);
    }

    public boolean setAgree_first(boolean b ) {
        return saveDataToPrefs(AGREE_FIRST, b);
    }

    public boolean isTable_Plaue() {
        return sp.getBoolean(TABLE_PLAQUE, false);
    }

    public boolean setTable_Plaue(boolean b ) {
        return saveDataToPrefs(TABLE_PLAQUE, b);
    }

    public boolean setRightBotton(String right_botton)
    {
        return saveDataToPrefs("right_botton", right_botton);
    }

    public String getRightBotton()
    {
        return sp.getString("right_botton", "");
    }

    /**
     * 是否评价老师
     */

    public boolean getEvaTeacher() {
        // Defaults to true until false is stored.
        return sp.getBoolean("teacher_eva", true);
    }

    public boolean setEvaTeacher(boolean b) {
        return saveDataToPrefs("teacher_eva", b);
    }

    /**
     * 是否允许别名推送
     */

    public boolean getAliasPush() {
        // Defaults to true until false is stored.
        return sp.getBoolean("alias_push", true);
    }

    public boolean setAliasPush(boolean b) {
        return saveDataToPrefs("alias_push", b);
    }

    /**
     * 答案设置
     */

    public boolean getAnswer() {
        return sp.getBoolean("answer_set", false);
    }

    public boolean setAnswer(boolean b) {
        return saveDataToPrefs("answer_set", b);
    }

    public String getSearchHistory(){
        // The whole history is one string under "search_history"; "" when none has been saved.
        return sp.getString("search_history", "");
    }
    public boolean setSearchHistory(String select){
        return saveDataToPrefs("search_history", select);
    }
    /*******************保存下载类型****************************/
    public boolean setDownloadType(String type)
    {
        return saveDataToPrefs("downloadType", type);
    }

    public String getDownloadType()
    {
        return sp.getString("downloadType", null);
    }

    public String getAdCycle()
    {
        // Null when no cycle has been saved.
        return sp.getString("ad_cycle", null);
    }
    public boolean setAdCycle(String cycle)
    {
        return saveDataToPrefs("ad_cycle", cycle);
    }
    public String getOccupation(){
        // Stored under the key "job"; "" when unset.
        return sp.getString("job", "");
    }
    public boolean setOccupation(String select){
        return saveDataToPrefs("job", select);
    }
    public int getmode()
    {
        // Defaults to 0 when no mode has been saved.
        return sp.getInt(MODE, 0);
    }
    public boolean setmode(int mode){
        return saveDataToPrefs(MODE,mode);
    }



}
