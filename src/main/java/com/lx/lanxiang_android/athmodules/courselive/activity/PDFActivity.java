/*
 * Shows a PDF given by URL and keeps a copy on external storage in a folder for each user.
 * initData reads the intent extras and builds a Handler, then calls downloadPdf. downloadPdf
 * either finds the cached file or fetches it through DownloadUtil. Handler message 100 leads to
 * openTbs, and message 200 carries download progress to the dialog. openTbs tries the TBS reader
 * first and falls back to PDFView, whose load error deletes the file and downloads it again once.
 * The share button opens a bottom popup that passes the title and URL to WXShare.shareToWX.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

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
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.DownloadUtil;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PDFActivity extends BaseActivity implements OnPageChangeListener, View.OnClickListener {
    private String TAG = "PDFActivity";
    /**
     * upload_detatil comes from the "from" extra. When it is non-empty, the title is used as the
     * file name unchanged; otherwise ".pdf" is appended to it.
     */
    private String urls,course_id,pdfname="",upload_detatil;
    public PopupWindow popupWindow;
    private SPUtils spUtils;
    private DialogUtils dialogUtils;
    public InputStream inputStream;// 这里的inputStream就是文件流数据
    public Handler handler;
    private File file;
    private PDFView pdfView;
    private TextView tv,pdf_title;
    private TextView tv_load_dialog;
    private TbsReaderView mTbsReaderView;
    private RelativeLayout pdf, pdf_share, pdf_back;
    private boolean pdfRetried = false;
    @Override
    public int getViewId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initView() {
        pdfView = findViewById(R.id.pdf2View);
        tv = findViewById(R.id.tv);
        pdf_title = findViewById(R.id.pdf_title);
        pdf_share = findViewById(R.id.pdf_share);
        pdf_back = findViewById(R.id.pdf_back);
        pdf = findViewById(R.id.pdf);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        spUtils = new SPUtils(this);
        urls = intent.getStringExtra("url");
        pdfname = intent.getStringExtra("title");
        course_id = intent.getStringExtra("course_id");
        upload_detatil=intent.getStringExtra("from");
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        pdf_title.setText(pdfname);
        // Message 100 opens whatever `file` currently points to. Message 200 must carry the
        // progress as a boxed Integer in obj, because it is cast back to int.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        openTbs();
                        break;
                    case 200:
                        final int progress = (int) msg.obj;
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
        // An empty argument means nothing is deleted on the first load; only the error retry
        // passes "delete".
        downloadPdf("");
    }

    @Override
    public void initListener() {
        pdf_share.setOnClickListener(this);
        pdf_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * The "delete" path calls delete on the `file` set by an earlier call, so it is only valid
     * after downloadPdf has already run once.
     */
    private void downloadPdf(String delete) {
        if ("delete".equals(delete)) {
            file.delete();
        }
        // Slashes in the title are replaced so the name stays a single path segment, e.g.
        // "Unit1/Notes" becomes "Unit1-Notes".
        if (pdfname != null && pdfname.contains("/")) {
            pdfname = pdfname.replace("/", "-");
        }
        // For user id 42, title "Notes" and no "from" extra, the path is
        // /sdcard/courseapp/download/42/pdf/Notes.pdf; with a "from" extra it is .../pdf/Notes.
        if (!TextUtils.isEmpty(upload_detatil)){
            file = new File("/sdcard/courseapp/download/" + spUtils.getUserID() + "/pdf/" + pdfname );
        }else {
            file = new File("/sdcard/courseapp/download/" + spUtils.getUserID() + "/pdf/" + pdfname + ".pdf");
        }
        // A cached file skips the network and goes through the same message 100 that a finished
        // download sends, so both cases open through openTbs.
        if (file.exists()) {
            Message message = handler.obtainMessage();
            message.what=100;
            handler.sendMessage(message);
        } else {
            downloadFile();
        }
    }

    private void downloadFile() {
        // The dialog stays up until the success or failure callback dismisses it.
        dialogUtils.show();
        String name;
        // The folder and name here follow the same rule as downloadPdf, so the next visit to the
        // screen finds this file as cached.
        if (!TextUtils.isEmpty(upload_detatil)){
            name = pdfname;
        }else {
            name = pdfname + ".pdf";
        }
        DownloadUtil.get().download(urls, "/sdcard/courseapp/download/" + spUtils.getUserID() + "/pdf/", name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file1) {
                // The File returned by the downloader replaces the path built in downloadPdf, and
                // the reader opens that one.
                file = file1;
                Message message = handler.obtainMessage();
                message.what = 100;
                handler.sendMessage(message);
                dialogUtils.dismiss();
            }

            @Override
            public void onDownloading(int progress) {
                // Each progress value becomes a message 200 for the handler, which passes it to
                // dialogUtils.setProgress.
                Message message = new Message();
                message.obj = progress;
                message.what = 200;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Dismissing the dialog and showing the toast are posted to the UI thread. Nothing
                // is retried, so the screen stays empty after a failed download.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogUtils.dismiss();
                        Toast.makeText(PDFActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void initPDFview() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urls);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    inputStream = httpURLConnection.getInputStream();
                    if (inputStream != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 100;
                        handler.sendMessage(msg);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Used only when the TBS reader cannot pre-open. It loads the local file with vertical
     * scrolling, double-tap zoom, page 0 first and 10 units of spacing between pages.
     */
    private void openPDFview() {
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .spacing(10)
                .onError(new OnErrorListener() {
                    // A load error is taken as a broken cached file: it is deleted and downloaded
                    // again. This is done only once per screen.
                    @Override
                    public void onError(Throwable t) {
                        if (!pdfRetried) {
                            pdfRetried = true;
                            downloadPdf("delete");
                        }
                    }
                })
                .onPageChange(new com.github.barteksc.pdfviewer.listener.OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {

                    }
                })
                .load();

    }

    private void openMuPdf() {
    }

    /**
     * Each call creates a new TbsReaderView and adds it to the R.id.pdf container, so the retry
     * path adds one more reader view.
     */
    private void openTbs() {
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        ViewGroup qbSdkView = findViewById(R.id.pdf);
        qbSdkView.setVisibility(View.VISIBLE);
        qbSdkView.addView(mTbsReaderView);
        // preOpen("pdf", false) decides the viewer. On true, the file path and the same per-user
        // folder as tempPath go to openFile in a Bundle; on false, the hidden pdfView is shown and
        // loaded instead.
        if (mTbsReaderView.preOpen("pdf", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getPath());
            bundle.putString("tempPath", "/sdcard/courseapp/download/" + spUtils.getUserID() + "/pdf/");
            mTbsReaderView.openFile(bundle);
            hide();
        }else {
            pdfView.setVisibility(View.VISIBLE);
            openPDFview();
        }
    }

    // Hides the TBS reader's built-in menu view once it gets added
    private void hide(){
        // The listener works in two levels. It first waits for a FrameLayout child of the reader,
        // then for a child of that frame whose simple class name is "MenuView".
        mTbsReaderView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof FrameLayout) {
                    final FrameLayout frameLayout = (FrameLayout) child;
                    frameLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child.getClass().getSimpleName().equals("MenuView")) {
                                child.setVisibility(View.GONE);
                                // Both listeners are removed once the menu is hidden, so later
                                // child additions are not checked again.
                                mTbsReaderView.setOnHierarchyChangeListener(null);
                                frameLayout.setOnHierarchyChangeListener(null);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {

                        }
                    });
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The popup content is inflated and the PopupWindow created on every click, including the
        // back button. The item listeners below are attached in both cases.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        RelativeLayout popu_share=contentView.findViewById(R.id.popu_share);
        LinearLayout weixinghaoyou=contentView.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan=contentView.findViewById(R.id.pengyouquan);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (view.getId()) {
            case R.id.pdf_back:
                finish();
                break;
            case R.id.pdf_share:
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // A background drawable is set so that touches outside the window can dismiss it
                // together with setOutsideTouchable.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
                popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                break;
        }
        // Tapping the popup's outer area only closes it.
        popu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the title, a fixed icon URL and the original PDF URL. The final argument
                // is 0 here and 1 for the pengyouquan item, which is the only difference between
                // the two.
                WXShare.shareToWX(PDFActivity.this, pdfname, "https://cdn.example/static/app/android_icon.png", urls, "", 0);
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXShare.shareToWX(PDFActivity.this, pdfname, "https://cdn.example/static/app/android_icon.png", urls, "", 1);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The two ints are added before the string concatenation, so page 0 of 12 shows as "1/12".
        tv.setText(page + 1 + "/" + pageCount);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mTbsReaderView is still null until openTbs has run, for example while the download is in
        // progress, hence the check.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

}
