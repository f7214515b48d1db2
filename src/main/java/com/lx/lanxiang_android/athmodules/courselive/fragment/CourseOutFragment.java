/*
 * Builds a course outline for an expandable list, optionally led by a trial-lesson group. loadData
 * asks for the user's course info. When its status is "0", the course flag is stored and col loads
 * the full outline; otherwise the flag is set to "0" and shixue first adds a trial group from the
 * trial list, then calls col. col parses the outline twice: as raw JSON to find which entries have
 * nested sublists, and as beans it copies into groupList, childList and subChapters. It then
 * attaches the group adapter. courseId, childList and is_col_course are static and so shared
 * across instances, and onDestroy resets the id and clears two static adapter lists.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.adapter.ChildAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseGroupAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseInfoBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.Coutlinebeans;
import com.lx.lanxiang_android.athmodules.home.view.CourseExpand;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseOutFragment extends BaseFragment {
    private String TAG="CourseOutFragment";
    private CourseExpand course_out_exlist;
    private List<Coutlinebeans.DataBean> groupList;
    private CourseGroupAdapter adapter;
    private ChildAdapter childAdapter;
    /**
     * Static, so the id from the latest setParams is seen by every instance; onDestroy sets it to
     * an empty string.
     */
    public static String courseId;
    /**
     * Static list that initData replaces with a fresh list and col only appends to.
     */
    public static List<Coutlinebeans.DataBean.SublistBeanXX> childList;
    private SPUtils spUtils;
    /**
     * Third-level entries gathered in col; it is replaced by a new list for each group examined.
     */
    public  List<Coutlinebeans.DataBean.SublistBeanXX.SublistBeanX> subChapters;
    /**
     * Flag taken from the course info response, or "0" when that request returns a non-"0" status.
     */
    public static String is_col_course;

    @Override
    public void setParams(Bundle params) {
        super.setParams(params);
        // Must run before loadData, which signs and sends this id.
        courseId=params.getString("courseId");

    }

    @Override
    public int getLayoutId() {
        return R.layout.course_out_fragment;
    }

    @Override
    public void initData() {
        spUtils=new SPUtils(getContext());
        groupList=new ArrayList<>();
        childList=new ArrayList<>();
        // Both adapters are given the lists created just above; col and shixue fill these same
        // list objects before the adapters are notified.
        childAdapter=new ChildAdapter(getContext(),childList);
        adapter=new CourseGroupAdapter(getContext(),groupList);
    }

    @Override
    public void prepareView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        course_out_exlist=view.findViewById(R.id.course_out_exlist);
    }


    @Override
    public void loadData() {
        TreeMap<String,String> treeMap=new TreeMap<>();
        // All three parameters are signed, and TreeMap keeps them sorted by key.
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        treeMap.put("course_id",courseId);
        //签名
        String sign= PhoneInfo.getSign(new String[]{"user_id","token","course_id"},treeMap);
        Obtain.getMyCourseInfo(spUtils.getUserID(), spUtils.getUserToken(), courseId, sign, new NewUrlCallback() {
            @Override
            public void error(int code, String message) {

            }

            @Override
            public void success(String message) {
                try {
                    JSONObject jsonObject=new JSONObject(message);
                    String status=jsonObject.getString("status");
                    // Status "0" means the course info came back, so its is_col_course flag is
                    // kept and the outline is loaded directly, with no trial group.
                    if (status.equals("0")) {
                        CourseInfoBeans courseInfoBeans= JSON.parseObject(message, CourseInfoBeans.class);
                        is_col_course=courseInfoBeans.getData().getIs_col_course();
                        col();

                    }else {
                        // Any other status goes through the trial list, which itself ends by
                        // calling col, so the outline is requested on both paths.
                        is_col_course="0";
                        shixue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //课程大纲
    private void col() {
        TreeMap<String,String> treeMap=new TreeMap<>();
        treeMap.put("course_id",courseId);
        //签名
        String sign= PhoneInfo.getSign(new String[]{"course_id"},treeMap);
        Obtain.getOLRecursively(courseId, sign, new NewUrlCallback() {
            @Override
            public void error(int code, String message) {

            }

            @Override
            public void success(String message) {
                try {
                    JSONObject jsonObject=new JSONObject(message);
                    // Read as raw JSON only to test which entries carry a sublist key; the bean
                    // parse below holds the data that is stored.
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    String status=jsonObject.getString("status");
                    if (status.equals("0")) {
                        Coutlinebeans coutlinebeans= JSON.parseObject(message, Coutlinebeans.class);
                        // An empty data array leaves groupList unchanged and the adapter
                        // unattached.
                        if (jsonArray.length() > 0){
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object=jsonArray.getJSONObject(i);
                                // Each top-level entry with a sublist key triggers one pass over
                                // every group in the bean. That pass appends each group's sublist
                                // to childList; with two groups that both have sublists, each
                                // group's children are appended twice.
                                if (object.has("sublist")){
                                    for (int s=0;s<coutlinebeans.getData().size();s++){
                                        try {
                                            // addAll throws on a null sublist, and the empty catch
                                            // then skips that group.
                                            childList.addAll(coutlinebeans.getData().get(s).getSublist());
                                        }catch (Exception e){

                                        }
                                    }
                                    JSONArray jsonArray1=object.getJSONArray("sublist");
                                    for (int k=0;k<jsonArray1.length();k++){
                                        JSONObject object2=jsonArray1.getJSONObject(k);
                                        if (object2.has("sublist")){
                                            for (int m=0;m<coutlinebeans.getData().size();m++){
                                                try {
                                                    // subChapters is recreated for each group m, so
                                                    // after the loop it holds only the third-level
                                                    // entries collected for the last group.
                                                    subChapters=new ArrayList<>();
                                                    for (int n=0;n<coutlinebeans.getData().get(m).getSublist().size();n++){
                                                        subChapters.addAll(coutlinebeans.getData().get(m).getSublist().get(n).getSublist());
                                                    }
                                                }catch (Exception e){

                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            // Appended after any trial group that shixue added, so the trial group
                            // stays first.
                            groupList.addAll(coutlinebeans.getData());

                            // The adapter is attached only here, after data arrives, not in
                            // initView.
                            course_out_exlist.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                            childAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    //试学列表
    private void shixue() {
        TreeMap<String,String> treeMap=new TreeMap<>();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        treeMap.put("course_id",courseId);
        //签名
        String sign= PhoneInfo.getSign(new String[]{"user_id","token","course_id"},treeMap);
        //试学课程列表
        Obtain.getOLTrialList(spUtils.getUserID(), spUtils.getUserToken(), courseId, sign, new NewUrlCallback() {
            @Override
            public void error(int code, String message) {

            }

            @Override
            public void success(String message) {
                // Becomes the only child of the renamed trial group.
                List<Coutlinebeans.DataBean.SublistBeanXX> list=new ArrayList<>();
                try {
                    JSONObject jsonObject=new JSONObject(message);
                    String status=jsonObject.getString("status");
                    if (status.equals("0")) {
                        Coutlinebeans coutlinebeans= JSON.parseObject(message, Coutlinebeans.class);

                        // Copies the first group's title, ids, count and pid into a second-level
                        // entry, then renames that group to "试学章节" with this entry as its sole
                        // child. For example, a first group titled "Chapter 1" becomes "试学章节"
                        // holding one child titled "Chapter 1".
                        Coutlinebeans.DataBean.SublistBeanXX sublistBeanXX=new Coutlinebeans.DataBean.SublistBeanXX();
                        sublistBeanXX.setTitle(coutlinebeans.getData().get(0).getTitle());
                        sublistBeanXX.setCol_id(coutlinebeans.getData().get(0).getCol_id());
                        sublistBeanXX.setCols_id(coutlinebeans.getData().get(0).getCols_id());
                        sublistBeanXX.setCounts(coutlinebeans.getData().get(0).getCounts());
                        sublistBeanXX.setPid(coutlinebeans.getData().get(0).getPid());
                        coutlinebeans.getData().get(0).setTitle("试学章节");
                        list.add(sublistBeanXX);
                        coutlinebeans.getData().get(0).setSublist(list);
                        // Every group from the trial response is added, but only the first one is
                        // reshaped.
                        groupList.addAll(coutlinebeans.getData());

                        // The outline is requested only after the trial groups are in groupList,
                        // which keeps them ahead of the outline groups.
                        col();
                    }else {
                        col();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pointId and idList are static on the adapter class, so they are emptied here to keep
        // them from carrying over into the next course shown.
        CourseGroupAdapter.pointId.clear();
        courseId="";
        CourseGroupAdapter.idList.clear();

    }
}
