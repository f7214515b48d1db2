/*
 * Supplies a RecyclerView with one item per e-book sub-module and shows each item's name in a
 * TextView. Taps are reported to a MyItemClickListener together with the holder's position. The
 * listener is passed to each holder when the holder is created. For that reason
 * setItemClickListener must be called before the RecyclerView creates holders, because holders
 * made earlier keep whatever listener, possibly null, was set at that time.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberEbookBeans;

import java.util.List;

public class EbookAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference; getItemCount reads its size on every layout.
     */
    private List<OpenMemberEbookBeans.DataBean.SubModulesBean> list;
    private EbookHolder ebookHolder;
    private MyItemClickListener mItemClickListener;

    public EbookAdapter(Context context, List<OpenMemberEbookBeans.DataBean.SubModulesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casts the holder it is given; this is valid because onCreateViewHolder only returns
        // EbookHolder.
        ebookHolder= (EbookHolder) holder;
        ebookHolder.getEbookDapteItemTiitle().setText(list.get(position).getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the layout attributes of the XML
        // root.
        View view = LayoutInflater.from(context).inflate(R.layout.ebook_adapter_item, null);
        // Captures the listener value as it is at this moment.
        ebookHolder = new EbookHolder(view,mItemClickListener);
        return ebookHolder;
    }

    public class EbookHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ebook_adapter_item_pic;
        private TextView ebook_dapte_item_tiitle;
        private MyItemClickListener mListener;


        /**
         * Registers itself as the click listener of the whole item view.
         */
        public EbookHolder(@NonNull View view,MyItemClickListener mListener) {
            super(view);
            ebook_dapte_item_tiitle = (TextView) view.findViewById(R.id.ebook_dapte_item_tiitle);
            ebook_adapter_item_pic = (ImageView) view.findViewById(R.id.ebook_adapter_item_pic);
            this.mListener = mListener;
            view.setOnClickListener(this);
        }

        public TextView getEbookDapteItemTiitle() {
            return ebook_dapte_item_tiitle;
        }


        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored.
            if (mListener!=null){
                // Reports the holder's position at tap time, not the position from its first bind.
                mListener.onItemClick(v,getPosition());
            }
        }
    }
    /**
     * Reaches only holders created after this call.
     */
    public void setItemClickListener(MyItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }
    public interface MyItemClickListener{
        public void onItemClick(View v,int pos);
    }
}
