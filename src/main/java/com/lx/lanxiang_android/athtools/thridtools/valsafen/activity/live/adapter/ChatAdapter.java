/*
 * Backs a chat ListView with one of two lists the screen hands in: all messages, or the teacher's
 * only. Every count, item and view call goes through list(), so switching with setShowAll changes
 * what the list shows at once. Rows show the sender, with "我" for the user's own messages,
 * coloured by role, and the message text.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.bean.ChatBean;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

import java.util.List;

/**
 * The chat of a class: every message, or only the teacher's (setShowAll(false)). The lists are the
 * screen's own and change as messages arrive.
 */
public class ChatAdapter extends BaseAdapter {
    private final BaseActivity activity;
    /**
     * The lists are held by reference, so messages the screen adds show up after a
     * notifyDataSetChanged without passing the lists again.
     */
    private final List<ChatBean> allList;
    private final List<ChatBean> teacherList;
    private boolean showAll = true;

    public ChatAdapter(BaseActivity activity, List<ChatBean> allList, List<ChatBean> teacherList) {
        this.activity = activity;
        this.allList = allList;
        this.teacherList = teacherList;
    }

    /**
     * Notifies because both the count and the items change with the switch.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    private List<ChatBean> list() {
        return showAll ? allList : teacherList;
    }

    @Override
    public int getCount() {
        return list().size();
    }

    @Override
    public ChatBean getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row and only inflates when there is none. Views are looked up again on
        // every call, since no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_live_chat, parent, false);
        }
        ChatBean bean = getItem(position);
        TextView name = convertView.findViewById(R.id.live_chat_name);
        TextView message = convertView.findViewById(R.id.live_chat_message);
        name.setText(bean.isMyself() ? "我" : bean.getUsername());
        // Role 1 gets one colour and every other role gets the second.
        name.setTextColor(bean.getRole() == 1 ? Color.rgb(0xE6, 0x5A, 0x2E) : Color.rgb(0x4A, 0x90, 0xE2));
        message.setText(bean.getMessage());
        return convertView;
    }
}
