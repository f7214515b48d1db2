/*
 * Lists question-library categories, each row showing the category name with its question count.
 * Rows reuse inflated views through a LibraryHolder kept as the view's tag. Two text views in a
 * row lead to different screens: the secondary title opens LibrarySubActivity and the main title
 * opens LibraryDetaActivity. Both receive the category's id as "qaol_id" and its name as "title".
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.LibraryDetaActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.LibrarySubActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.LibraryRootBeans;

import java.util.List;

public class LibraryAdapter extends BaseAdapter {
    private Context context;
    private List<LibraryRootBeans.DataBean> list;


    public LibraryAdapter(List<LibraryRootBeans.DataBean> list, Context context) {
        this.list = list;
        this.context =context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LibraryHolder libraryHolder;
        // A new view gets a fresh holder stored as its tag; a reused view has the holder cast back
        // from that tag.
        if(convertView==null){
            libraryHolder= new LibraryHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.fragment_library_item,null);
            LibraryHolder.setLibraryItemTitles(libraryHolder,(TextView)convertView.findViewById(R.id.library_item_titles));
            LibraryHolder.setLibraryItemTitle(libraryHolder,(TextView)convertView.findViewById(R.id.library_item_title));
            convertView.setTag(libraryHolder);
        }else{
            libraryHolder=(LibraryHolder) convertView.getTag();
        }
        // Name and qa_count are joined with parentheses; for example, name "Math" with count 12
        // shows "Math(12)".
        LibraryHolder.getLibraryItemTitle(libraryHolder).setText(list.get(position).getName()+"("+list.get(position).getQa_count()+")");

        // Both listeners are replaced on every getView, so a reused row opens the category at its
        // new position rather than the one it first showed.
        LibraryHolder.getLibraryItemTitles(libraryHolder).setOnClickListener(new View.OnClickListener() {//二级标题
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(LibraryAdapter.this),LibrarySubActivity.class);
                // The entry is read from the list at click time through getList. The cast is
                // needed because getList returns a raw List.
                intent.putExtra("qaol_id",((LibraryRootBeans.DataBean) getList(LibraryAdapter.this).get(position)).getId());
                intent.putExtra("title",((LibraryRootBeans.DataBean) getList(LibraryAdapter.this).get(position)).getName());
                getContext(LibraryAdapter.this).startActivity(intent);
            }
        });
        LibraryHolder.getLibraryItemTitle(libraryHolder).setOnClickListener(new View.OnClickListener() {//具体跳转
            @Override
            public void onClick(View v) {
                // Same extras as the other title, but this click opens LibraryDetaActivity.
                Intent intent=new Intent(getContext(LibraryAdapter.this),LibraryDetaActivity.class);
                intent.putExtra("qaol_id",((LibraryRootBeans.DataBean) getList(LibraryAdapter.this).get(position)).getId());
                intent.putExtra("title",((LibraryRootBeans.DataBean) getList(LibraryAdapter.this).get(position)).getName());
                getContext(LibraryAdapter.this).startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Caches the row's two title views between getView calls.
     */
    public static class LibraryHolder {
        private TextView library_item_title;
        private TextView library_item_titles;

        public static TextView getLibraryItemTitles(LibraryHolder libraryHolder) {
            return libraryHolder.library_item_titles;
        }

        public static TextView setLibraryItemTitles(LibraryHolder libraryHolder,TextView library_item_titles) {
            libraryHolder.library_item_titles = library_item_titles;
            return library_item_titles;
        }

        public static TextView getLibraryItemTitle(LibraryHolder libraryHolder) {
            return libraryHolder.library_item_title;
        }

        public static TextView setLibraryItemTitle(LibraryHolder libraryHolder,TextView library_item_title) {
            libraryHolder.library_item_title = library_item_title;
            return library_item_title;
        }
    }


    /**
     * These static accessors give the anonymous listeners the adapter's list and context.
     */
    public static List getList(LibraryAdapter libraryAdapter) {
        return libraryAdapter.list;
    }

    public static Context getContext(LibraryAdapter libraryAdapter) {
        return libraryAdapter.context;
    }
}
