/*
 * Lists exam attachment files in a RecyclerView, and each row offers three actions on the same
 * ExamFileBean. A tap opens TbsActivity with the file path and a title, and a long press deletes a
 * cached local copy if one exists. The copy-link view puts the path on the clipboard. When the
 * bean's name is empty, both the title and the cache file name fall back to a name that
 * PhoneInfo.getPdfName derives from the path. The long press builds the cache path from
 * ChaoGeConstant.EPATH, the stored user id, that name, and the path suffix.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.TbsActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamFileBean;
import com.lx.lanxiang_android.athtools.utils.ChaoGeConstant;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class EnclosureAdapter extends RecyclerView.Adapter<EnclosureAdapter.MyHolder> {

    private final Context context;
    private final List<ExamFileBean> examNotice;

    public EnclosureAdapter(Context context, List<ExamFileBean> examNotice) {
        this.context = context;
        this.examNotice = examNotice;
    }

    @Override
    public int getItemCount() {
        return examNotice.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        holder.getEnclosureName().setText(examNotice.get(position).getName());

        // All three listeners are replaced on every bind and capture this bind's position. They
        // read the list when tapped, so the list must not change between bind and tap without a
        // notify call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TbsActivity.class);
                intent.putExtra("url", examNotice.get(position).getPath());
                String name = examNotice.get(position).getName();
                // TextUtils.isEmpty treats null and "" the same way, so either one falls back to
                // the name derived from the path.
                intent.putExtra("title", TextUtils.isEmpty(examNotice.get(position).getName()) ? PhoneInfo.getPdfName(examNotice.get(position).getPath()) : name);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    SPUtils spUtils = new SPUtils(context);
                    String name = examNotice.get(position).getName();
                    String pdfUrl = examNotice.get(position).getPath();
                    String pdfName = TextUtils.isEmpty(examNotice.get(position).getName()) ? PhoneInfo.getPdfName(examNotice.get(position).getPath()) : name;
                    // Slashes become dashes so that the name stays a single path segment; "a/b"
                    // becomes "a-b".
                    if (null != pdfName && pdfName.contains("/")) pdfName = pdfName.replace("/", "-");
                    // A suffix from parseSuffix that is shorter than 7 characters, such as a
                    // 4-character one, is appended to the name. A suffix of 7 or more characters
                    // is dropped, leaving pdfName alone.
                    String fileOrFileDirPath = PhoneInfo.parseSuffix(pdfUrl).length() < 7 ?PhoneInfo.parseSuffix(pdfUrl) :""; String tbsReaderTemp =ChaoGeConstant.EPATH+"/"+spUtils.getUserID()+"/pdf/";
                    File mFile = new File(tbsReaderTemp + "/" + pdfName+fileOrFileDirPath);
                    // The toast appears only when a cached file was found; when none exists the
                    // long press shows nothing.
                    if (mFile.exists()) {
                        mFile.delete();
                        Toast.makeText(context, "已删除缓存,请重新打开", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        holder.getCopyLink().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Replaces the clipboard contents with the raw path as plain text.
                clipboard.setText(examNotice.get(position).getPath());
                ToastUtils.showToast(context, "链接已复制");
            }
        });

    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the XML layout params apply and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_enclosure, parent, false);

        return new MyHolder(view);
    }


    /**
     * Looks up both views once at creation; binding only reads them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final TextView enclosure_name;
        private final TextView copy_link;

        public MyHolder(@NonNull View view) {
            super(view);
            enclosure_name = (TextView) view.findViewById(R.id.enclosure_name);
            copy_link = (TextView) view.findViewById(R.id.copy_link);
        }

        public TextView getEnclosureName() {
            return enclosure_name;
        }

        public TextView getCopyLink() {
            return copy_link;
        }
    }

}
