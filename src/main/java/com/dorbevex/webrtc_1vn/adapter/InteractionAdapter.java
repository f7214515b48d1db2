/*
 * Renders a list of users, where each row shows a name, a state text and a matching icon. The row
 * of the joined local user, matched against the uid set through setUid, can open an inline volume
 * control. The constructor flag selects audio mode, which hides the order number and uses mic
 * icons, or video mode, which shows a 1-based order and video icons. Volume changes from the
 * control go to the ChangeVoice listener, and tapping the row's empty area hides the control
 * again.
 */
package com.dorbevex.webrtc_1vn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.ui_component.micon.UIMicControlBtn;
import com.lanberio.bean.WebrtcInteractionBean.Bean;

import java.util.ArrayList;

public class InteractionAdapter extends RecyclerView.Adapter<InteractionAdapter.InteractionHolder> {

    private Context context;
    private ArrayList<Bean> datas;
    private ChangeVoice changeVoice;
    /**
     * Id of the local user; only a joined row whose userId equals it gets the mic control. While
     * this is null, no row matches.
     */
    private String uid;
    private boolean audioInteraciontAdapter;

    public InteractionAdapter(Context context, ArrayList<Bean> datas, boolean audioInteraciontAdapter) {
        this.datas = datas;
        this.context = context;
        this.audioInteraciontAdapter = audioInteraciontAdapter;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setChangeVoice(ChangeVoice changeVoice) {
        this.changeVoice = changeVoice;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Only swaps the list reference; no notify call is made here, so the displayed rows change on
     * the next bind.
     */
    public void updateDatas(ArrayList<Bean> datas) {
        this.datas = datas;
    }

    @Override
    public void onBindViewHolder(InteractionHolder holder, int position) {
        Bean bean = datas.get(position);
        // A null entry returns early, leaving the recycled holder showing whatever it last
        // displayed.
        if (bean == null) {
            return;
        }

        holder.avatarImage.setBackground(context.getDrawable(R.drawable.iv_default_avatar));
        holder.nicknameText.setText(bean.userName);
        if (audioInteraciontAdapter) {
            holder.orderText.setVisibility(View.GONE);
        } else {
            holder.orderText.setVisibility(View.VISIBLE);
            // Order is 1-based: position 0 shows "1".
            holder.orderText.setText(position + 1 + "");
        }

        int iconSrc;
        if (audioInteraciontAdapter) {
            //音频设置图标
            if (bean.isJoined) {
                iconSrc = R.drawable.iv_mic_icon;
                holder.stateText.setText(getString(R.string.interaction_state_onmic));
            } else {
                iconSrc = R.drawable.rtc_raise_hand;
                holder.stateText.setText(getString(R.string.interaction_state_request));
            }
        } else {
            //视频设置图标
            if (bean.isJoined) {
                iconSrc = R.drawable.icon_video;
                holder.stateText.setText(getString(R.string.interaction_state_onvideo));
            } else {
                iconSrc = R.drawable.rtc_raise_hand;
                holder.stateText.setText(getString(R.string.interaction_state_request));
            }
        }

        // The control is hidden for every row except a joined local user, including rows with no
        // userId. For the local joined row the visibility is left unchanged here and becomes
        // visible only when the icon is tapped.
        if (TextUtils.isEmpty(bean.userId) || !(bean.isJoined && bean.userId.equals(uid))) {
            holder.micControlBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.userId)) {
            // isShow true attaches the tap-to-show listener, and false clears any listener left
            // over from a recycled row.
            setListenter(bean.isJoined && bean.userId.equals(uid), holder);
        }

        holder.micIconImage.setBackground(context.getDrawable(iconSrc));

    }

    private void setListenter(boolean isShow, InteractionHolder holder) {
        // Passing null removes the previous click listener, so rows other than the local joined
        // one cannot open the control.
        holder.micIconView.setOnClickListener(!isShow ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.micControlBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    private String getString(int id) {
        return context.getString(id);
    }

    @NonNull
    @Override
    public InteractionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. viewType is passed to the holder, which does not use it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_interaction_layout, null);
        return new InteractionHolder(view, viewType);
    }

    public class InteractionHolder extends RecyclerView.ViewHolder {
        public TextView orderText;
        public ImageView avatarImage;
        public TextView nicknameText;
        public TextView stateText;
        public ImageView micIconImage;
        public UIMicControlBtn micControlBtn;
        public View micIconView;
        public View emptyView;

        public InteractionHolder(View itemView, int mViewType) {
            super(itemView);

            orderText = itemView.findViewById(R.id.tv_order);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            stateText = itemView.findViewById(R.id.tv_state);
            micIconImage = itemView.findViewById(R.id.icon_audio_or_video);
            // Both fields point at the same view: micIconImage is used to set the icon background
            // and micIconView for the click listener.
            micIconView = itemView.findViewById(R.id.icon_audio_or_video);
            micControlBtn = itemView.findViewById(R.id.ui_mic_volce_control);
            emptyView = itemView.findViewById(R.id.view_empty);
            // Tapping the empty area closes the volume control that was opened from the icon.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    micControlBtn.setVisibility(View.GONE);
                }
            });

            // Set once per holder. The holder is an inner class, so it reads the adapter's current
            // changeVoice at callback time, and a listener set later still receives progress.
            micControlBtn.setCallback(new UIMicControlBtn.Callback() {
                @Override
                public void updateVolceByProgress(double process) {
                    if (changeVoice != null) {
                        changeVoice.updateVolceByProgress(process);
                    }
                }

                @Override
                public void hungoffMic() {
                }
            });
        }
    }

    //进度改变回调
    public interface ChangeVoice {
        void updateVolceByProgress(double process);
    }

}
