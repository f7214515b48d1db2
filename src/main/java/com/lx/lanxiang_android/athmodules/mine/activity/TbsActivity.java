/*
 * Shows a document from a URL inside a TbsReaderView, caches it under a per-user pdf folder, and
 * offers a share popup. initData reads url, title and flag from the intent, builds a Handler, and
 * calls downloadPdf. A cached file posts message 100 at once; otherwise DownloadUtil fetches the
 * file, posting 200 with progress and 100 on success. Message 100 runs openTbs, which adds a
 * reader view to the pdf frame and opens the file by its extension. A non-empty flag deletes any
 * cached copy first, so the file is fetched again.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.ChaoGeConstant;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.DownloadUtil;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class TbsActivity extends BaseActivity implements View.OnClickListener {

    private TbsReaderView mTbsReaderView;
    private FrameLayout pdf;
    private String TAG = "TbsActivity";
    private String urls;
    private RelativeLayout pdf_back;
    private RelativeLayout pdf_share;
    /**
     * Cache path for the document. It is replaced by the file the downloader reports, and openTbs
     * opens whatever this holds.
     */
    private File file;
    private DialogUtils dialogUtils;
    private TextView tv_load_dialog;
    private String pdfname;
    private String course_id;
    private String upload_detatil;
    /**
     * Created in initData before downloadPdf is called, since both branches post to it.
     */
    public Handler handler;
    private TextView pdf_title;
    public PopupWindow popupWindow;
    private String flag;
    private SPUtils spUtils;

    /**
     * "delete" removes any cached copy before the existence check, which forces a download; any
     * other type reuses the cache.
     */
    private void downloadPdf(String type) {
        // A slash in the title would add a folder level to the cache path, so it becomes a dash:
        // "a/b" gives "a-b".
        if ((pdfname != null) && pdfname.contains("/")) {
            pdfname = pdfname.replace("/", "-");
        }
        String suffix = "";

        // The URL's suffix is kept only when it is shorter than 7 characters; otherwise the file
        // name gets no suffix.
        if (PhoneInfo.parseSuffix(urls).length() < 7) {
            suffix = PhoneInfo.parseSuffix(urls);
        }

        // The cache folder is EPATH, then the user id, then /pdf/. The same folder is the download
        // target and openTbs's tempPath.
        file = new File(ChaoGeConstant.EPATH + "/" + spUtils.getUserID() + "/pdf/" + pdfname + suffix);
        if ("delete".equals(type)) {
            if ((file != null) && file.exists()) {
                file.delete();
            }
        }
        if (file.exists()) {
            //文件已存在，直接展示
            Message message = handler.obtainMessage();
            message.what = 100;
            handler.sendMessage(message);
        } else {
            dialogUtils.show();
            String filename = pdfname + suffix;

            DownloadUtil.get().download(urls, ChaoGeConstant.EPATH + "/" + spUtils.getUserID() + "/pdf/",
                    filename, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            TbsActivity.this.file = file;
                            Message message = handler.obtainMessage();
                            message.what = 100;
                            handler.sendMessage(message);
                            dialogUtils.dismiss();

                        }

                        @Override
                        public void onDownloading(int progress) {
                            // Progress reaches the handler as what 200, with the int boxed in obj.
                            Message message = new Message();
                            message.obj = progress;
                            message.what = 200;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onDownloadFailed(final Exception e) {
                            // Failure is marshalled to the UI thread before the dialog is
                            // dismissed and the exception message is toasted.
                            TbsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialogUtils.dismiss();
                                    ToastUtils.showToast(TbsActivity.this, "异常：" + e.getMessage());
                                }
                            });

                        }
                    });
        }


    }

    /**
     * Needs file to be set. The reader callback ignores every action.
     */
    private void openTbs() {
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        // The frame is made visible only once a file is ready to open.
        FrameLayout pdf = (FrameLayout) findViewById(R.id.pdf);
        pdf.setVisibility(View.VISIBLE);
        pdf.addView(mTbsReaderView);
        //获得后缀名
        String fileName = file.getPath().substring(file.getPath().lastIndexOf(".") + 1);
        boolean bool = mTbsReaderView.preOpen(fileName, false);
        if (bool) {
            Bundle bundle = new Bundle();
            //文件路径
            bundle.putString("filePath", file.getPath());
            //临时文件夹
            bundle.putString("tempPath", ChaoGeConstant.EPATH + "/" + spUtils.getUserID() + "/pdf/");
            mTbsReaderView.openFile(bundle);
        }
    }


    @Override
    public int getViewId() {
        return R.layout.activity_tbs;
    }

    @Override
    public void initData() {

        //获取传值

        Intent intent = getIntent();
        spUtils = new SPUtils(TbsActivity.this);
        urls = intent.getStringExtra("url");
        pdfname = intent.getStringExtra("title");
        flag = intent.getStringExtra("flag");
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        pdf_title.setText(pdfname);
        // Built without a Looper, so handleMessage runs on the thread that runs initData. Message
        // 100 opens the reader, and 200 updates the dialog's progress.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        openTbs();
                        break;
                    case 200:
                        int progress = (int) msg.obj;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogUtils.setProgress(progress);
                            }
                        });

                        break;
                }

            }
        };
        // No flag reuses a cached file, and any flag forces a fresh download.
        if (TextUtils.isEmpty(flag)) {
            downloadPdf("");
        } else {
            downloadPdf("delete");
        }

    }

    @Override
    public void initListener() {
        pdf_share.setOnClickListener(this);
        pdf_back.setOnClickListener(this);
    }

    @Override
    public void initView() {

        pdf_title = (TextView) findViewById(R.id.pdf_title);
        pdf_share = (RelativeLayout) findViewById(R.id.pdf_share);
        pdf_back = (RelativeLayout) findViewById(R.id.pdf_back);
        pdf = (FrameLayout) findViewById(R.id.pdf);

    }

    @Override
    public void loadData() {

    }

    /**
     * Inflates a new share popup on every click, including back, where it simply finishes.
     */
    @Override
    public void onClick(View v) {
        //分享的弹窗
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        RelativeLayout popu_share = (RelativeLayout) contentView.findViewById(R.id.popu_share);
        LinearLayout weixinghaoyou = (LinearLayout) contentView.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) contentView.findViewById(R.id.pengyouquan);
        //popupwindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (v.getId()) {
            case R.id.pdf_back:
                finish();
                break;
            case R.id.pdf_share:
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
                popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

                break;
        }

        // The popup's listeners are attached whichever button was clicked. Tapping the popu_share
        // area closes the popup.
        popu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //微信好友
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two share calls differ only in the last argument: 0 here and 1 below. Both
                // share the original URL, not the cached file.
                WXShare.shareToWX(TbsActivity.this, pdfname, "https://static.example/app/android_icon.png",
                        urls, "", 0);
                popupWindow.dismiss();
            }
        });
        //微信朋友圈
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShare.shareToWX(TbsActivity.this, pdfname, "https://static.example/app/android_icon.png",
                        urls, "", 1);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * mTbsReaderView is null until openTbs runs, so the stop is forwarded only after a file was
     * opened.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }
}
