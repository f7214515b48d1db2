/*
 * Shows a list of handouts as rows, each with a name, a button that downloads or opens the
 * handout, a share button and a notice icon. Each bind builds the expected local path from name,
 * id and extension under external storage. If that file is missing, a click starts an OkHttpUtils
 * download whose DownloadFileCallBack reports progress into the row's button and then makes the
 * button open the saved file. The share button shows a bottom popup whose two options pass the row
 * picked by the last share click to WXShare. The fields position, sharePosition, file, handHolder
 * and popupWindow are shared by all rows and overwritten by each bind or click, so callbacks read
 * whatever they hold when they run.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.activity.HandoutActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.HandoutBeans;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.FileUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HandoutAdapter extends BaseAdapter {

    /**
     * The row whose download was clicked last; DownloadFileCallBack reads it when progress or the
     * response arrives, not when the callback is built.
     */
    private int position;
    private Context context;
    private String TAG="HandoutAdapter";
    private List<HandoutBeans> list;
    /**
     * Local copy path computed by the latest bind, and reassigned again by the open-file click
     * listeners.
     */
    private File file;
    /**
     * Holder of the row bound most recently; onError writes through it.
     */
    private HandHolder handHolder;
    /**
     * Row chosen by the last share click; the popup's share options read it because the popup they
     * sit in may come from another row's bind.
     */
    private int sharePosition;
    public PopupWindow popupWindow;
    /**
     * Maps a position to the download text view that last showed it, so download callbacks can
     * find a row view without holding one.
     */
    public HashMap<Integer,View> itemViews=new HashMap<>();

    public HandoutAdapter(List<HandoutBeans> list, Context context, String lesson_id) {
        super();
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // Rows map one-to-one to list entries, so a null list throws here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            handHolder=new HandHolder();
            // Holder fields are looked up once per new row and reused through the view tag when
            // the row is recycled.
            convertView= LayoutInflater.from(context).inflate(R.layout.handout_item,null);
            handHolder.handout_item_name = (TextView) convertView.findViewById(R.id.handout_item_name);
            handHolder.handout_item_download = (TextView) convertView.findViewById(R.id.handout_item_download);
            handHolder.handout_item_share = (TextView) convertView.findViewById(R.id.handout_item_share);
            handHolder.handout_item_notice = (ImageView) convertView.findViewById(R.id.handout_item_notice);
            convertView.setTag(handHolder);
        }else{
            handHolder=(HandHolder) convertView.getTag();
        }
        // Download views are recorded on every bind under the position they now show. The
        // callbacks look up their progress text view here by position.
        itemViews.put(position,handHolder.handout_item_download);
        handHolder.handout_item_name.setText(list.get(position).getName());
        // Same directory the click listeners pass to DownloadFileCallBack, so a finished download
        // is found here on the next bind.
        final String download_dir = Environment.getExternalStorageDirectory()+"/bDownloader";
        // The extension is the text after the last dot, lowercased: for a path ending in
        // "notes.PDF" it is "pdf". With no dot, lastIndexOf gives -1 and the whole path is taken,
        // which matches no branch.
        final String extension = list.get(position).getPath().substring(list.get(position).getPath().lastIndexOf(".") + 1, list.get(position).getPath().length()).toLowerCase();
        if (extension.equals("doc")){
            file = new File(download_dir, list.get(position).getName() + list.get(position).getId() + ".doc");
        }else if (extension.equals("docx")){
            file = new File(download_dir, list.get(position).getName() + list.get(position).getId() + ".docx");
        }else if (extension.equals("pdf")){
            file = new File(download_dir, list.get(position).getName() + list.get(position).getId()+ ".pdf");
        }else if (extension.equals("xlsx")){
            file = new File(download_dir, list.get(position).getName() + list.get(position).getId() + ".xlsx");
        }else {
            file = null;
        }
        // The file field is shared across rows; it is null for any other extension.
        if (file == null || !file.exists()) {
            handHolder.handout_item_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slash replacement below keeps the name a single path segment when it
                    // becomes the file name.
                    String id = list.get(position).getId();// 课件id
                    String name = list.get(position).getName();
                    if (name.contains("/")) {
                        name = name.replace("/", "-");
                    }
                    // Recorded before the request starts so progress and response updates go to
                    // this row.
                    HandoutAdapter.this.position = position;
                    if (extension.equals("doc")) {
                        // The request is tagged with this click listener instance. Each branch
                        // saves as name plus id plus the same extension the bind checked.
                        OkHttpUtils
                                .get(list.get(position).getPath())
                                .tag(this)
                                .execute(new DownloadFileCallBack(Environment.getExternalStorageDirectory()+"/bDownloader",name+list.get(position).getId() + ".doc"));
                    }else if (extension.equals("docx")) {
                        OkHttpUtils
                                .get(list.get(position).getPath())
                                .tag(this)
                                .execute(new DownloadFileCallBack(Environment.getExternalStorageDirectory()+"/bDownloader",name+list.get(position).getId() + ".docx"));
                    }
                    else if (extension.equals("pdf")) {
                        OkHttpUtils
                                .get(list.get(position).getPath())
                                .tag(this)
                                .execute(new DownloadFileCallBack(Environment.getExternalStorageDirectory()+"/bDownloader",name+list.get(position).getId() + ".pdf"));
                    }
                    else if (extension.equals("xlsx")) {
                        OkHttpUtils
                                .get(list.get(position).getPath())
                                .tag(this)
                                .execute(new DownloadFileCallBack(Environment.getExternalStorageDirectory()+"/bDownloader",name+list.get(position).getId() + ".xlsx"));
                    }
                }
            });
        }else {
            // The local copy already exists, so the button becomes an open action instead of a
            // download.
            handHolder.handout_item_download.setText("查看讲义");
            // This compares against the name plus the id, the pattern used for the local copy.
            if (file.getName().replace(".pdf", "").equals(list.get(position).getName() + list.get(position).getId())){
                handHolder.handout_item_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The path is rebuilt at click time and checked again, so a file deleted
                        // after binding leads to no action on click.
                        file=new File(download_dir,list.get(position).getName()+list.get(position).getId()+".pdf");
                        if (file.exists()) {
                            FileUtils.openFile(HandoutAdapter.this.context, file,list.get(position).getPath());
                        }
                    }
                });
            }else if (file.getName().replace(".xlsx","").equals(list.get(position).getName() + list.get(position).getId())){
                handHolder.handout_item_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file=new File(download_dir,list.get(position).getName()+list.get(position).getId()+".xlsx");
                        if (file.exists()) {
                            FileUtils.openFile(HandoutAdapter.this.context, file,list.get(position).getPath());
                        }
                    }
                });
            }else if (file.getName().replace(".doc","").equals(list.get(position).getName() + list.get(position).getId())) {
                handHolder.handout_item_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file=new File(download_dir, list.get(position).getName() + list.get(position).getId() + ".doc");
                        if (file.exists()) {
                            FileUtils.openFile(HandoutAdapter.this.context, file,list.get(position).getPath());
                        }
                    }
                });
            }else if (file.getName().replace(".docx","").equals(list.get(position).getName() + list.get(position).getId())) {
                handHolder.handout_item_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file=new File(download_dir, list.get(position).getName() + list.get(position).getId() + ".docx");
                        if (file.exists()) {
                            FileUtils.openFile(HandoutAdapter.this.context, file,list.get(position).getPath());
                        }
                    }
                });
            }
        }
        String file_id = list.get(position).getId();
        boolean empty = TextUtils.isEmpty(file_id);
        // An empty id leaves the icon's visibility as it was on the recycled row.
        if (empty == false){
            // The icon shows only for ids held in the activity's static set.
            if (HandoutActivity.red_dot_file_ids.contains(file_id)){
                handHolder.handout_item_notice.setVisibility(View.VISIBLE);
            }else {
                handHolder.handout_item_notice.setVisibility(View.GONE);
            }
        }
        // Each bind inflates a new popup and replaces the shared popupWindow field, so a share
        // click shows the popup from the most recent bind.
        final View popupWindowView = LayoutInflater.from(context).inflate(R.layout.popupwindow_share, null);
        RelativeLayout popu_share = (RelativeLayout) popupWindowView.findViewById(R.id.popu_share);
        LinearLayout weixinghaoyou = (LinearLayout) popupWindowView.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) popupWindowView.findViewById(R.id.pengyouquan);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        handHolder.handout_item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before showing so either share option can find the item
                // even when the popup came from another row.
                sharePosition = position;
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // A background drawable together with outside-touchable and focusable lets a touch
                // outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
                //设置 PopupWindow 的显示及位置
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        // Tapping the popup's root layout closes it without sharing.
        popu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //发送到微信好友
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the selected handout's name and path; the final argument is 0 here and 1
                // for the other option.
                WXShare.shareToWX(context,list.get(sharePosition).getName(),"https://cdn.example/static/app/ic-m.jpg",list.get(sharePosition).getPath(),"",0);
                popupWindow.dismiss();
            }
        });
        //分享到朋友圈
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShare.shareToWX(context,list.get(sharePosition).getName(),"https://cdn.example/static/app/ic-m.jpg",list.get(sharePosition).getPath(),"",1);
                popupWindow.dismiss();
            }
        });
        return convertView;
    }

    //Drawable转Bitmap
    public Bitmap drawableToBitmap(Drawable drawable) {
        // Null yields null; any drawable that is not a BitmapDrawable fails the cast with
        // ClassCastException.
        if (drawable == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * Keeps a row's four views so recycled rows skip repeated findViewById calls.
     */
    public class HandHolder{
        private TextView handout_item_name;
        private TextView handout_item_download;
        private TextView handout_item_share;
        private ImageView handout_item_notice;
    }

    //文件下载回调(继承FileCallback)
    public class DownloadFileCallBack extends FileCallback {

        /**
         * FileCallback saves the response body under destFileDir with destFileName; the click
         * listeners pass the same name pattern the bind checks.
         */
        public DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {
        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            // These formatted sizes are built from the app-wide activity as context.
            String downloadLength = Formatter.formatFileSize(APP.activity, currentSize);
            String totalLength = Formatter.formatFileSize(APP.activity, totalSize);
            String speed = Formatter.formatFileSize(APP.activity, networkSpeed);
            ((TextView) itemViews.get(position)).setText(Math.round(progress * 10000) * 1.0f / 100 + "%");
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // The text goes to the holder in the shared field, which is the row bound most
            // recently.
            handHolder.handout_item_download.setText("下载出错");
        }

        @Override
        public void onResponse(boolean isFromCache, final File file, Request request, Response response) {
            // The view is fetched before notifyDataSetChanged so the text and listener below go to
            // the view that showed the downloading row.
            TextView handout_item_download = (TextView) itemViews.get(position);
            // The refresh rebinds every row; the bind then finds the saved file and attaches an
            // open action on its own.
            notifyDataSetChanged();
            handout_item_download.setText("查看讲义");
            String name = list.get(HandoutAdapter.this.position).getName();
            if (name.contains("/")){
                name = name.replace("/","-");
            }
            // Rebuilt the same way as the saved name, with slashes as dashes, so it matches the
            // downloaded file's name minus its extension.
            String baseName=name+list.get(HandoutAdapter.this.position).getId();
            // The file parameter shadows the adapter's file field and is final, so each listener
            // opens exactly the file just saved.
            if(file!=null&&file.exists()){
                // Same order as in the bind: pdf, xlsx, doc, docx, so ".docx" files reach only the
                // last branch.
                if (file.getName().replace(".pdf", "").equals(baseName)){
                    handout_item_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (file.exists()) {
                                FileUtils.openFile(HandoutAdapter.this.context, file,list.get(HandoutAdapter.this.position).getPath());
                            }
                        }
                    });
                }else if (file.getName().replace(".xlsx","").equals(baseName)){
                    handout_item_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (file.exists()) {
                                FileUtils.openFile(HandoutAdapter.this.context, file,list.get(HandoutAdapter.this.position).getPath());
                            }
                        }
                    });
                }else if (file.getName().replace(".doc","").equals(baseName)) {
                    handout_item_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (file.exists()) {
                                FileUtils.openFile(HandoutAdapter.this.context, file,list.get(HandoutAdapter.this.position).getPath());
                            }
                        }
                    });
                }else if (file.getName().replace(".docx","").equals(baseName)) {
                    handout_item_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (file.exists()) {
                                FileUtils.openFile(HandoutAdapter.this.context, file,list.get(HandoutAdapter.this.position).getPath());
                            }
                        }
                    });
                }
            }
        }

    }
}
