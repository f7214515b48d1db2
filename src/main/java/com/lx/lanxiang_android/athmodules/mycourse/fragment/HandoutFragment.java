/*
 * Shows a list of live-course handouts parsed from a JSON string, opens a tapped handout's
 * downloaded copy in an embedded reader, and deletes that copy after a long press. setParams
 * stores the JSON text. initData then builds the list and adapter, and addDate fills them. A tap
 * turns an entry into a local File in the bDownloader folder. openTbs then swaps the list for the
 * viewer panel, trying TbsReaderView first and falling back to PDFView. The return button,
 * onUserHidden and onStop reverse that swap and stop the reader.
 */
package com.lx.lanxiang_android.athmodules.mycourse.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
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
 * 直播课的讲义
 */
public class HandoutFragment extends BaseFragment {
    /**
     * Folder on external storage where downloaded handouts are looked up, also used by the
     * long-press delete.
     */
    public final String downloadPath = Environment.getExternalStorageDirectory() + "/bDownloader";

    /**
     * Set by the last item click and read by openTbs and openPDFview, so those two only run after
     * a click found an existing file.
     */
    private File file;
    private FrameLayout pdf;
    private PDFView pdfView;
    private ListView listView;
    private List<HandoutBeans> list;
    private HandoutAdapter adapter;
    private SPUtils spUtils;
    private TextView icon_vedio_return_write;
    private FrameLayout pdf_parent;
    private HandoutBeans handoutBeans;
    private AlertDialog dialog;
    /**
     * A new instance is created and added to viewGroup on each openTbs call, and the stop calls
     * act on whichever instance is current.
     */
    private TbsReaderView mTbsReaderView;//PDF文件加载对象
    private ViewGroup viewGroup;
    /**
     * JSON array text received in setParams, where each element becomes one HandoutBeans entry.
     */
    private String file_json;

    @Override
    public void onUserHidden() {
        super.onUserHidden();
        // The null checks let this run before initView has bound the views or before any file was
        // opened.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        if (pdf_parent != null) {
            pdf_parent.setVisibility(View.GONE);
        }
        if (icon_vedio_return_write != null) {
            icon_vedio_return_write.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void addDate() {
        // Clearing first means each call rebuilds the list from file_json instead of appending
        // duplicates.
        list.clear();
        try {
            JSONArray jsonArray = new JSONArray(file_json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is read with org.json, then its text is mapped to HandoutBeans with
                // fastjson.
                handoutBeans = JSON.parseObject(jsonArray.getJSONObject(i).toString(), HandoutBeans.class);
                list.add(handoutBeans);

            }
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPDFview() {
        // Any path that does not contain ".pdf" gets a toast and nothing is rendered.
        if (!file.getPath().contains(".pdf")) {
            ToastUtils.showToast(getContext(), "打开pdf文件错误");
            return;
        }
        // Renders the file scrolling vertically from page 0, with no password and 10 dp between
        // pages; the error and page-change callbacks do nothing.
        pdfView.fromFile(file)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)//左右滑动
                .enableDoubletap(true)//双击缩放
                .defaultPage(0)//默认page
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .spacing(10) // in dp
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

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_handout;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        // list and adapter must exist before addDate, which fills the list and binds the adapter
        // to listView.
        list = new ArrayList<>();
        adapter = new HandoutAdapter(list, getContext(), "");
        addDate();
    }

    @Override
    public void initListener() {
        // Returns from the viewer to the list and stops the reader so it does not stay active
        // behind the list.
        icon_vedio_return_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.VISIBLE);
                pdf_parent.setVisibility(View.GONE);
                icon_vedio_return_write.setVisibility(View.GONE);
                if (mTbsReaderView != null) {
                    mTbsReaderView.onStop();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Text after the last dot of the entry's path, lowercased; e.g. "files/unit.PDF"
                // gives "pdf", and a path with no dot gives the whole path lowercased.
                final String extension = list.get(position).getPath().substring(list.get(position).getPath().lastIndexOf(".") + 1, list.get(position).getPath().length()).toLowerCase();

                dialog = new AlertDialog.Builder(getActivity()).setMessage("是否确认删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only doc, docx, pdf and xlsx map to a local name, built as name + id +
                        // extension; e.g. name "Unit" and id "3" with a pdf path give "Unit3.pdf".
                        // Any other extension deletes nothing.
                        if (extension.equals("doc")) {
                            PhoneInfo.deleteFile(downloadPath, list.get(position).getName() + list.get(position).getId() + ".doc");
                        }
                        if (extension.equals("docx")) {
                            PhoneInfo.deleteFile(downloadPath, list.get(position).getName() + list.get(position).getId() + ".docx");
                        }
                        if (extension.equals("pdf")) {
                            PhoneInfo.deleteFile(downloadPath, list.get(position).getName() + list.get(position).getId() + ".pdf");
                        }
                        if (extension.equals("xlsx")) {
                            PhoneInfo.deleteFile(downloadPath, list.get(position).getName() + list.get(position).getId() + ".xlsx");
                        }
                        // Re-parses file_json and rebinds the adapter after the delete.
                        addDate();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                // Returning true consumes the long press, so the item click does not also open the
                // file.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same folder as the downloadPath field.
                String downloadPath = Environment.getExternalStorageDirectory() + "/bDownloader";
                String fileName = list.get(position).getName() + list.get(position).getId();
                String extension = list.get(position).getPath().substring(list.get(position).getPath().lastIndexOf(".") + 1, list.get(position).getPath().length()).toLowerCase();
                // Reset so that an unsupported extension leaves file null and opens nothing,
                // rather than reopening the previous tap's file.
                file = null;
                if (extension.equals("doc")) {
                    file = new File(downloadPath, fileName + ".doc");
                }
                if (extension.equals("docx")) {
                    file = new File(downloadPath, fileName + ".docx");
                }
                if (extension.equals("pdf")) {
                    file = new File(downloadPath, fileName + ".pdf");
                }
                if (extension.equals("xlsx")) {
                    file = new File(downloadPath, fileName + ".xlsx");
                }
                // Nothing happens unless the handout has already been downloaded under the
                // expected name.
                if (file != null && file.exists()) {
                    openTbs();
                }
            }
        });
    }


    private void openTbs() {
        // Shows the viewer panel and return button and hides the list until the user goes back.
        pdf_parent.setVisibility(View.VISIBLE);
        icon_vedio_return_write.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        mTbsReaderView = new TbsReaderView(getContext(), new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        // viewGroup is the R.id.pdf frame inside pdf_parent, so each reader is shown inside the
        // viewer panel.
        viewGroup.addView(mTbsReaderView);
        String filePath = file.getPath();
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
        // preOpen tells whether the reader can handle this extension. If it cannot, PDFView is
        // tried, and it only renders paths containing ".pdf".
        if (mTbsReaderView.preOpen(extension, false)) {
            viewGroup.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getPath());
            // The reader gets the file to show plus a per-user cache folder built from the stored
            // user id.
            bundle.putString("tempPath", "/sdcard/coursehub/download/" + spUtils.getUserID() + "/pdf/");//缓存目录
            mTbsReaderView.openFile(bundle);

        } else {

            pdfView.setVisibility(View.VISIBLE);
            openPDFview();

        }
    }

    @Override
    public void initView(View view) {
        // viewGroup and pdf are bound to the same R.id.pdf view.
        viewGroup = (ViewGroup) view.findViewById(R.id.pdf);
        listView = (ListView) view.findViewById(R.id.hand_listview);
        pdf = (FrameLayout) view.findViewById(R.id.pdf);
        pdf_parent = (FrameLayout) view.findViewById(R.id.pdf_parent);
        icon_vedio_return_write = (TextView) view.findViewById(R.id.return_back);
        pdfView = (PDFView) view.findViewById(R.id.pdf2View);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        if (pdf_parent != null) {
            pdf_parent.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setParams(Bundle args) {
        super.setParams(args);
        // args must be non-null, and this must run before initData, or addDate gets a null string
        // and shows an empty list.
        file_json = args.getString("file_json");
    }
}
