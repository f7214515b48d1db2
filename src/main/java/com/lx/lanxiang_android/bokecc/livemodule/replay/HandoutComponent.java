/*
 * Shows a list of handout documents described by a JSON array and opens a downloaded copy of the
 * chosen one from external storage. setData stores the JSON, and addDate turns each array element
 * into a HandoutBeans row. A tap rebuilds the local file path from the row's name, id and path
 * extension; if that file exists, openTbs swaps the list for a document pane. openTbs tries the
 * TBS reader first and falls back to the PDF viewer, while a long press offers to delete the local
 * copy. The file field carries the chosen document from the click handler into openTbs and
 * openPDFview.
 */
package com.lx.lanxiang_android.bokecc.livemodule.replay;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.adapter.HandoutAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.HandoutBeans;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @description 回放讲义
 */
public class HandoutComponent extends RelativeLayout {
    /**
     * Built once in initData over the same list instance that addDate clears and refills, so
     * notifying it is enough to show new rows.
     */
    private HandoutAdapter adapter;
    public TextView icon_vedio_return_write;

    /**
     * Replaced by a new reader on every openTbs call; the back button stops whichever one is
     * current.
     */
    public TbsReaderView mTbsReaderView;
    private final Context mContext;
    private FrameLayout pdf;
    /**
     * Set in the constructor before initViews runs, so the long-press handler can read it; the tap
     * handler builds the same directory path on its own.
     */
    public final String downloadDir;
    private AlertDialog dialog;
    /**
     * Written by the item-click handler and read by openTbs and openPDFview, so those two only
     * have a document after a tap has set it.
     */
    private File file;
    private SPUtils spUtils;
    public FrameLayout pdf_parent;
    /**
     * Looked up with the same view id as pdf, so the TBS reader is added into that frame.
     */
    private ViewGroup viewGroup;
    private List<HandoutBeans> list;
    public ListView listView;
    private HandoutBeans handoutBeans;
    /**
     * Kept so addDate can rebuild the list after a deletion without the caller passing the JSON
     * again.
     */
    private String file_json;
    private PDFView pdfView;

    /**
     * Clears the list first so repeated calls replace rows rather than append. If any element
     * fails to parse, the exception is printed and the rows read so far stay in the list, but the
     * adapter is neither set nor notified.
     */
    private void addDate() {
        list.clear();
        try {
            JSONArray jsonArray = new JSONArray(file_json);
            for (int i = 0; i < jsonArray.length(); i++) {
                handoutBeans = JSON.parseObject(jsonArray.getJSONObject(i).toString(), HandoutBeans.class);
                list.add(handoutBeans);
            }
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HandoutComponent(Context context) {
        super(context);
        downloadDir = Environment.getExternalStorageDirectory() + "/bDownloader";
        mContext = context;
        initViews();
    }

    private void initData() {
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        adapter = new HandoutAdapter(list, mContext, "");
    }

    private void initListener() {
        icon_vedio_return_write.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back button: restores the list, hides the document pane and itself, and stops
                // the current TBS reader if one was created.
                listView.setVisibility(View.VISIBLE);
                pdf_parent.setVisibility(View.GONE);
                icon_vedio_return_write.setVisibility(GONE);
                if (mTbsReaderView != null) {
                    mTbsReaderView.onStop();
                }

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Takes the text after the last dot and lowercases it, e.g. "files/week1.PDF"
                // gives "pdf". A path with no dot yields the whole path, since lastIndexOf returns
                // -1 and the substring starts at 0.
                final String extension = list.get(position).getPath().substring(list.get(position).getPath().lastIndexOf(".") + 1, list.get(position).getPath().length()).toLowerCase();
                // The dialog is built on APP.activity rather than on this view's context.
                dialog = new AlertDialog.Builder(APP.activity).setMessage("是否确认删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes name + id + extension from downloadDir, the same name
                                // the tap handler looks for. Extensions other than doc, docx, pdf
                                // and xlsx delete nothing, yet addDate still runs.
                                if (extension.equals("doc")) {
                                    PhoneInfo.deleteFile(downloadDir, list.get(position).getName() + list.get(position).getId() + ".doc");
                                } else if (extension.equals("docx")) {
                                    PhoneInfo.deleteFile(downloadDir, list.get(position).getName() + list.get(position).getId() + ".docx");
                                } else if (extension.equals("pdf")) {
                                    PhoneInfo.deleteFile(downloadDir, list.get(position).getName() + list.get(position).getId() + ".pdf");
                                } else if (extension.equals("xlsx")) {
                                    PhoneInfo.deleteFile(downloadDir, list.get(position).getName() + list.get(position).getId() + ".xlsx");
                                }
                                // Re-parses the stored JSON and refreshes the adapter.
                                addDate();

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same naming scheme as deletion, e.g. a row with name "Ch1", id "7" and
                // a .docx path maps to bDownloader/Ch17.docx.
                String localPath = Environment.getExternalStorageDirectory() + "/bDownloader";
                String relativePath = list.get(position).getName() + list.get(position).getId();
                String extension = list.get(position).getPath().substring(list.get(position).getPath().lastIndexOf(".") + 1, list.get(position).getPath().length()).toLowerCase();
                if (extension.equals("doc")) {
                    file = new File(localPath, relativePath + ".doc");
                } else if (extension.equals("docx")) {
                    file = new File(localPath, relativePath + ".docx");
                } else if (extension.equals("pdf")) {
                    file = new File(localPath, relativePath + ".pdf");
                } else if (extension.equals("xlsx")) {
                    file = new File(localPath, relativePath + ".xlsx");
                } else {
                    return;
                }

                // For an unsupported extension nothing is opened.
                if (file.exists()) {
                    // Opens only when the download is present; a missing file leaves the list
                    // showing with no message.
                    openTbs();
                }
            }
        });
    }

    private void openTbs() {
        // Swaps the list for the document pane and shows the back button before anything loads, so
        // the PDF fallback also ends with the pane visible.
        pdf_parent.setVisibility(View.VISIBLE);

        icon_vedio_return_write.setVisibility(VISIBLE);
        listView.setVisibility(View.GONE);
        // A fresh reader is created and added to viewGroup on each open; its action callback does
        // nothing.
        mTbsReaderView = new TbsReaderView(getContext(), new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        viewGroup.addView(mTbsReaderView);
        String extName = file.getPath().substring(file.getPath().lastIndexOf(".") + 1);
        // preOpen reports whether the reader can handle this extension; false sends the file to
        // the PDF viewer instead.
        boolean canOpen = mTbsReaderView.preOpen(extName, false);
        if (canOpen) {
            viewGroup.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getPath());
            // The temporary directory is per user, built from the stored user id.
            bundle.putString("tempPath", "/sdcard/chaoge/download/" + spUtils.getUserID() + "/pdf/");
            mTbsReaderView.openFile(bundle);
        } else {
            pdfView.setVisibility(VISIBLE);
            openPDFview();
        }
    }

    /**
     * Inflates fragment_handout into this layout and resolves its views before initData creates
     * the list and adapter and initListener attaches handlers to those views.
     */
    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.fragment_handout, this, true);
        viewGroup = (ViewGroup) findViewById(R.id.pdf);
        listView = (ListView) findViewById(R.id.hand_listview);
        pdf = (FrameLayout) findViewById(R.id.pdf);
        pdf_parent = (FrameLayout) findViewById(R.id.pdf_parent);
        icon_vedio_return_write = findViewById(R.id.return_back);
        pdfView = findViewById(R.id.pdf2View);
        initData();
        initListener();
    }

    /**
     * 打开pdf文件
     */
    private void openPDFview() {
        // Only paths containing ".pdf" are loaded. For example, a docx the TBS reader rejected
        // reaches here and only shows a toast.
        if (!file.getPath().contains(".pdf")) {
            ToastUtils.showToast(getContext(), "打开pdf文件错误");
            return;
        }
        // Loads from the first page with vertical swiping, double-tap zoom and a spacing of 10
        // between pages.
        pdfView.fromFile(file)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .spacing(10)

                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {

                    }
                })
                .load();
    }


    /**
     * Entry point for data: replaces the stored JSON and rebuilds the rows at once.
     */
    public void setData(String file_json) {
        this.file_json = file_json;
        addDate();
    }
}
