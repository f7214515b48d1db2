/*
 * Binds a list of emoticon beans to image cells in a RecyclerView and reports taps through a
 * callback. Each cell shows the delete icon, a drawable resource or an image decoded from a file,
 * depending on the bean. The click listener set at bind time passes the bean at that position to
 * the callback set through setClickEmoticonCallback.
 */
package com.dorbevex.webrtc_1vn.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.bean.EmoticonBean;

import java.util.List;

public class EmoticonRecyleViewAdapter extends RecyclerView.Adapter<EmoticonRecyleViewAdapter.EmoticonRecyleViewAdapterHolder> {

    private List<EmoticonBean> mEmoticonBeans;
    private Context mContext;
    /**
     * Optional listener. The click handler reads it when a tap happens, so it can be set before or
     * after items are bound, and taps are ignored while it is null.
     */
    private onClickEmoticonCallback clickEmoticonCallback;

    public EmoticonRecyleViewAdapter(Context context, List<EmoticonBean> emoticonBeans) {
        mContext = context;
        mEmoticonBeans = emoticonBeans;
    }

    @Override
    public int getItemCount() {
        return mEmoticonBeans.size();
    }

    public void setClickEmoticonCallback(onClickEmoticonCallback clickEmoticonCallback) {
        this.clickEmoticonCallback = clickEmoticonCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull EmoticonRecyleViewAdapterHolder holder, final int position) {
        final EmoticonBean emoticonBean = mEmoticonBeans.get(position);
        // A delete bean always shows the delete drawable and ignores its image id and path.
        if (emoticonBean.isDel) {
            holder.emoticonImage.setImageResource(R.drawable.icon_del);
        } else {
            // The resource id is only applied when no image path is set; with a path present
            // the image is read from that file.
            if (TextUtils.isEmpty(emoticonBean.emoticonImgPath))
                holder.emoticonImage.setImageResource(emoticonBean.emoticonImgId);
            else
                holder.emoticonImage.setImageBitmap(BitmapFactory.decodeFile(emoticonBean.emoticonImgPath));
        }

        holder.emoticonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is checked again against the list size, so a
                // tap never indexes past the end of the list.
                if (mEmoticonBeans != null && mEmoticonBeans.size() > position) {
                    if (clickEmoticonCallback != null)
                        clickEmoticonCallback.onClickEmoticon(mEmoticonBeans.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public EmoticonRecyleViewAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView's layout params are not applied at
        // inflation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.emoticn_recylleview_item, null);
        return new EmoticonRecyleViewAdapterHolder(view);
    }

    public static class EmoticonRecyleViewAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView emoticonImage;

        public EmoticonRecyleViewAdapterHolder(View itemView) {
            super(itemView);
            emoticonImage = itemView.findViewById(R.id.iv_emoji);
        }
    }

    public interface onClickEmoticonCallback {
        void onClickEmoticon(EmoticonBean emoticonBean);
    }
}
