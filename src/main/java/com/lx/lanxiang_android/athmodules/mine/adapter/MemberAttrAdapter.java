/*
 * Lists attributes in a RecyclerView, each row showing an attribute title and a chosen value. The
 * chosen value comes from one of two sources that the caller sets: a list of selected choice names
 * through setPosition, or a single row index and text through setThisPosition and setTitle. Row
 * taps go to a MyItemClickListener that each holder captures when it is created, so
 * setItemClickListener has to be called before the RecyclerView creates its rows.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.AttrBeans;

import java.util.List;

public  class MemberAttrAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AttrBeans> list;
    /**
     * Names of the selected choices. When this list is non-null and non-empty, binding uses it
     * instead of thisPosition and title.
     */
    public List<String> thisPositions;
    private MyItemClickListener mItemClickListener;
    /**
     * Overwritten on every create and bind, so it only refers to the holder handled most recently.
     */
    private MemberAttrHolder attrHolder;
    private String title;
    /**
     * Starts at 0, so until setThisPosition is called the fallback text goes to the first row.
     */
    private int thisPosition;

    private String getTitle() {
        return title;
    }

    public MemberAttrAdapter(Context context, List<AttrBeans> listBeans) {
        this.context = context;
        list = listBeans;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<String> getPosition() {
        return thisPositions;
    }

    public int getthisPosition() {
        return thisPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        attrHolder = (MemberAttrHolder) holder;
        attrHolder.getMemberAttrItemTitle().setText(list.get(position).getAttr().getTitle());

        // This local list of selected names hides the field that holds the attributes, which is
        // why the attributes are reached through this.list below.
        List<String> list = getPosition();

        if (list != null && list.size() > 0) {
            List<AttrBeans.ChiocesBean> chioces = this.list.get(position).getChioces();
            // Every choice of this row's attribute is compared by name with every selected name,
            // and each match writes its name into the section text. If several choices match, the
            // last one in choice order wins. For example, with choices "Red" and "Blue" and the
            // selected list ["Blue"], the row shows "Blue".
            for (int i = 0; i < chioces.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    new StringBuilder().append("选中的id").append(list.get(j));
                    new StringBuilder().append("自带的id").append(chioces.get(i).getId());
                    if (chioces.get(i).getName().equals(list.get(j))) {
                        new StringBuilder().append("chioces.get(i).getName()").append(chioces.get(i).getName());
                        attrHolder.getMemberAttrItemSection().setText(chioces.get(i).getName());
                    }
                }
            }
        } else {
            int thisPosition = getthisPosition();
            String title = getTitle();
            // Only the row at thisPosition receives the title, and the section text of the other
            // rows is left untouched.
            if (position == thisPosition) {
                attrHolder.getMemberAttrItemSection().setText(title);
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.member_attr_item, null);
        attrHolder = new MemberAttrHolder(view, mItemClickListener);
        return attrHolder;
    }

    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setPosition(List<String> position) {
        this.thisPositions = position;
    }

    public void setThisPosition(int position) {
        this.thisPosition = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public  class MemberAttrHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private   TextView member_attr_item_title;
        private RelativeLayout member_atrr_item_rela;
        private   TextView member_attr_item_section;

        public   TextView getMemberAttrItemTitle() {
            return member_attr_item_title;
        }

        public   TextView getMemberAttrItemSection() {
            return member_attr_item_section;
        }

        private MyItemClickListener mListener;

        public MemberAttrHolder(@NonNull View itemView, MyItemClickListener listener) {
            super(itemView);
            member_attr_item_title = (TextView) itemView.findViewById(R.id.member_attr_item_title);
            member_atrr_item_rela = (RelativeLayout) itemView.findViewById(R.id.member_atrr_item_rela);
            member_attr_item_section =  (TextView) itemView.findViewById(R.id.member_attr_item_section);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition here resolves to the ViewHolder's own method, which returns this
                // row's int position, not the adapter's getPosition that returns the list of
                // names.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
