/*
 * Shows a course's handouts in a list and lets the user open or delete copies stored under a local
 * download folder. initData reads the handout data from the launching intent, and addDate fills
 * the list that the adapter shares. addDate reads either a JSON string, reporting each handout as
 * read to the server, or a serialized bean list. A tap rebuilds the local file name from handout
 * name, id and the extension of the remote path, and opens that file if it exists; a long press
 * deletes it after confirmation. DownloadFileCallBack shows download progress in hanout_tv, and
 * the static accessors expose private state to other classes.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.HandoutAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.HandoutBeans;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CourseService;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.FileUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandoutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout handout_back;
    private ListView listView;
    /**
     * JSON array of handouts passed by the caller; when empty, addDate falls back to fileListBean
     * instead.
     */
    private String file_json;
    private AlertDialog dialog;
    private HandoutAdapter adapter;
    /**
     * Backing list handed to the adapter once; addDate clears and refills this same instance
     * rather than replacing it.
     */
    private List<HandoutBeans> list;
    private List<CourseService.DataBean.ListBean.FileListBean> fileListBean;
    private String TAG = "HandoutActivity";
    private List<String> array = new ArrayList<>();
    /**
     * Folder holding local handout copies, each named handout name plus id plus extension.
     */
    private String pdfname = Environment.getExternalStorageDirectory() + "/bDownloader";
    public HandoutBeans currentHandout;
    /**
     * Static, so it is shared by every instance and overwritten each time initData runs.
     */
    public static String red_dot_file_ids;
    private String path = "http://www.school.example/static/apk/test.pdf";
    /**
     * Last file resolved by a tap; other classes can read or replace it through getFile and
     * setFile.
     */
    private File file;
    private TextView hanout_tv;

    @Override
    public int getViewId() {
        return R.layout.activity_handout;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        file_json = intent.getStringExtra("file_json");
        red_dot_file_ids = intent.getStringExtra("red_dot_file_ids");

        // Unchecked cast of the serialized extra; a missing extra yields null, which addDate
        // checks before use.
        fileListBean = (List<CourseService.DataBean.ListBean.FileListBean>) intent.getSerializableExtra("handot");


        list = new ArrayList<>();
        // The adapter keeps a reference to list, so refilling list is enough for
        // notifyDataSetChanged to show new rows.
        adapter = new HandoutAdapter(list, this, "");
        
        // addDate calls listView.setAdapter, so initView must already have assigned listView
        // before initData runs.
        addDate();
    }

    @Override
    public void initListener() {
        handout_back.setOnClickListener(this);
        // Runtime storage permissions exist only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermission();
        }
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Extension is the lowercased text after the last dot of the remote path, e.g.
                // "files/Notes.PDF" gives "pdf"; with no dot lastIndexOf gives -1, so the whole
                // path is used.
                final String extension = list.get(position).getPath().substring(list.get(position).getPath().lastIndexOf(".") + 1, list.get(position).getPath().length()).toLowerCase();
                dialog = new AlertDialog.Builder(HandoutActivity.this).setMessage("是否确认删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // Only doc, docx, pdf and xlsx map to a file name; any other
                                // extension deletes nothing, yet the list is still rebuilt below.
                                if (extension.equals("doc")) {
                                    PhoneInfo.deleteFile(pdfname, list.get(position).getName() + list.get(position).getId() + ".doc");
                                } else if (extension.equals("docx")) {
                                    PhoneInfo.deleteFile(pdfname, list.get(position).getName() + list.get(position).getId() + ".docx");
                                } else if (extension.equals("pdf")) {
                                    PhoneInfo.deleteFile(pdfname, list.get(position).getName() + list.get(position).getId() + ".pdf");
                                } else if (extension.equals("xlsx")) {
                                    PhoneInfo.deleteFile(pdfname, list.get(position).getName() + list.get(position).getId() + ".xlsx");
                                }

                                // Rebuilding rereads the original intent data, so in the JSON
                                // branch the read notices are sent again.
                                addDate();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HandoutActivity.this.dialog.dismiss();
                            }
                        }).create();
                dialog.show();

                // Returning true consumes the long press so the item click listener does not also
                // fire.
                return true;

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String pdfname = Environment.getExternalStorageDirectory() + "/bDownloader";

                String filename = list.get(position).getName() + list.get(position).getId();

                // Slashes would make the name a subfolder path, so "Ch1/2" with id "7" becomes
                // "Ch1-27".
                if (filename.contains("/")) {
                    filename = filename.replace("/", "-");
                }
                final String extension = list.get(position).getPath().substring(list.get(position).getPath().lastIndexOf(".") + 1, list.get(position).getPath().length()).toLowerCase();

                // Reset first so an unsupported extension leaves file null and the tap opens
                // nothing.
                file = null;
                if (extension.equals("doc")) {
                    file = new File(pdfname, filename + ".doc");
                } else if (extension.equals("docx")) {
                    file = new File(pdfname, filename + ".docx");
                } else if (extension.equals("pdf")) {
                    file = new File(pdfname, filename + ".pdf");
                } else if (extension.equals("xlsx")) {
                    file = new File(pdfname, filename + ".xlsx");
                }

                // Nothing happens when no local copy exists.
                if (file != null && file.exists()) {
                    String pdf_name = "";
                    // Base name without the ".pdf" suffix, compared against filename on the next
                    // check.
                    if (file.getName().endsWith("pdf")) {
                        pdf_name = file.getName().substring(0, file.getName().lastIndexOf(".pdf"));
                    }

                    // Each branch strips one suffix and compares with filename; for "x.docx" the
                    // ".doc" branch yields "xx", not "x", so only the ".docx" branch matches.
                    if (file.getName().contains("pdf") && pdf_name.equals(filename)) {
                        file = new File(pdfname, filename + ".pdf");
                        if (file.exists()) {
                            // FileUtils.openFile receives both the local copy and the remote path
                            // of the handout.
                            FileUtils.openFile(HandoutActivity.this, file, list.get(position).getPath());
                        }
                    } else if (file.getName().replace(".xlsx", "").equals(filename)) {
                        file = new File(pdfname, filename + ".xlsx");
                        if (file.exists()) {
                            FileUtils.openFile(HandoutActivity.this, file, list.get(position).getPath());
                        }
                    } else if (file.getName().replace(".doc", "").equals(filename)) {
                        file = new File(pdfname, filename + ".doc");
                        if (file.exists()) {
                            FileUtils.openFile(HandoutActivity.this, file, list.get(position).getPath());
                        }
                    } else if (file.getName().replace(".docx", "").equals(filename)) {
                        file = new File(pdfname, filename + ".docx");
                        if (file.exists()) {
                            FileUtils.openFile(HandoutActivity.this, file, list.get(position).getPath());

                        }
                    }
                }


            }
        });

    }

    /**
     * Rebuilds list from the intent data and attaches the adapter, taking the JSON branch whenever
     * file_json is non-empty.
     */
    private void addDate() {
        list.clear();
        if (TextUtils.isEmpty(file_json)) {
            if (fileListBean != null) {
                // Beans built here copy only name and path from the serialized list.
                for (int i = 0; i < fileListBean.size(); i++) {
                    HandoutBeans handoutBeans = new HandoutBeans();
                    handoutBeans.setName(fileListBean.get(i).getName());
                    handoutBeans.setPath(fileListBean.get(i).getPath());
                    list.add(handoutBeans);
                }
            }
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Returning early keeps the fallback path from also trying to parse the empty JSON
            // string.
            return;
        }
        try {
            // Each array element is converted back to text and mapped onto HandoutBeans by
            // fastjson.
            JSONArray arr = new JSONArray(file_json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                String s = jsonObject.toString();

                currentHandout = JSON.parseObject(jsonObject.toString(), HandoutBeans.class);
                // One read notice is sent per handout, using its id as the module id.
                notice(this, currentHandout.getId());

                list.add(currentHandout);

            }

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        handout_back = findViewById(R.id.handout_back);
        listView = findViewById(R.id.hand_listview);
        hanout_tv = findViewById(R.id.hanout_tv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.handout_back) {
            finish();
        }
    }

    /**
     * Puts user id, token and module id in a TreeMap, which keeps keys sorted, signs them with
     * PhoneInfo.getSign, and sends the read notice with type "4"; both callbacks ignore the
     * outcome.
     */
    private void notice(Context context, String sourceId) {
        SPUtils sp = new SPUtils(context);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("user_id", sp.getUserID());
        param.put("token", sp.getUserToken());
        param.put("module_id", sourceId);

        String[] params = new String[]{"user_id", "token", "module_id"};

        String signStr = PhoneInfo.getSign(params, param);

        Obtain.setModuleNoticeRead(sp.getUserID(), sp.getUserToken(), sourceId, signStr, "4", new NewUrlCallback() {
            @Override
            public void success(String jsonObject) {
            }

            @Override
            public void error(int status_code, String status_codeMessage) {

            }
        });

    }


    /**
     * On Android 11 and later, opens the system settings page for all-files access and does not
     * wait for the result; older versions ask for WRITE_EXTERNAL_STORAGE with request code 10.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //先判断有没有权限 ,没有就在这里进行权限的申请
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        } else {
            //低于Android 11时，动态申请写存储权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_REQ_CODE);
            }
        }
    }

    //请求状态码
    private static final int EXTERNAL_STORAGE_REQ_CODE = 10;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_REQ_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    /*
     *文件下载
     * */
    public class DownloadFileCallBack extends FileCallback {

        //需要指定将文件下载的地址
        public DownloadFileCallBack(String destFileDir, String destFileName) {
            // FileCallback writes the downloaded body into this directory under this file name.
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {

        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            String format2 = Formatter.formatFileSize(APP.activity, currentSize);
            String format1 = Formatter.formatFileSize(APP.activity, totalSize);
            String format = Formatter.formatFileSize(APP.activity, networkSpeed);

            // progress runs from 0 to 1; e.g. 0.12345 becomes round(1234.5) = 1235, and dividing
            // by 100 shows "12.35%".
            float v = Math.round(progress * 10000);
            //显示进度
            hanout_tv.setText(v * 1.0f / 100 + "%");
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // super runs first, then the status text reports the error.
            super.onError(isFromCache, call, response, e);
            e.toString();
            hanout_tv.setText("下载出错");
        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, Response response) {
            // After completion the status text turns into a link that opens the downloaded file.
            hanout_tv.setText("查看讲义");
            hanout_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 设置intent的data和Type属性。
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // Before API 23 a plain file URI is passed directly to the viewer.
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    } else {
                        // From API 23 a content URI is built with the authority package name plus
                        // ".fileprovider", which must match the provider the app declares.
                        Uri uriForFile = FileProvider.getUriForFile((Context) HandoutActivity.this, getApplicationContext().getPackageName() + ".fileprovider", file);
                        intent.setDataAndType(uriForFile, "application/pdf");
                    }
                    // Started from APP.activity; FLAG_ACTIVITY_NEW_TASK was added above.
                    APP.activity.startActivity(intent);
                }
            });

        }
    }

    /**
     * Static accessors let other classes read or replace this activity's private fields; the list
     * is returned raw and untyped.
     */
    public static List getList(HandoutActivity activity) {
        return activity.list;
    }

    public static AlertDialog getDialog(HandoutActivity handoutActivity) {
        return handoutActivity.dialog;
    }

    public static AlertDialog setDialog(HandoutActivity handoutActivity, AlertDialog dialog) {
        return handoutActivity.dialog = dialog;
    }

    public static String getPdfname(HandoutActivity handoutActivity) {
        return handoutActivity.pdfname;
    }

    /**
     * Builds a VIEW intent that has a file URI and the Word MIME type; it does not check whether
     * the file exists.
     */
    public static Intent getWordFileIntent(String filePath) {
        Intent openFile = null;
        File file = new File(filePath);
        openFile = new Intent("android.intent.action.VIEW");
        openFile.addCategory("android.intent.category.DEFAULT");
        openFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openFile.setDataAndType(Uri.fromFile(file), "application/msword");
        return openFile;
    }

    /**
     * Lets other classes rebuild the list, which runs addDate with its network notices.
     */
    public static void refreshList(HandoutActivity handoutActivity) {
        handoutActivity.addDate();
    }

    public static String getTag(HandoutActivity handoutActivity) {
        return handoutActivity.TAG;
    }

    public static File getFile(HandoutActivity handoutActivity) {
        return handoutActivity.file;
    }

    /**
     * Stores the file and returns it, as an assignment expression does.
     */
    public static File setFile(HandoutActivity handoutActivity, File file) {
        return handoutActivity.file = file;
    }

    public static TextView getHanoutTv(HandoutActivity handoutActivity) {
        return handoutActivity.hanout_tv;
    }
}
