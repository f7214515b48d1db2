/*
 * Renders comments one per row as HTML with font colours, set on a single TextView through
 * Html.fromHtml. A comment whose pid is not "0" is shown as a reply naming both its nickname and
 * its pnickname. A comment with pid "0" shows only its nickname and content. Row views are cached
 * in a holder kept as the view's tag, and the text is rebuilt on every bind.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCommentBeans;

import java.util.List;

public class AnswerCommAdapter extends BaseAdapter{

    private List<AnswerCommentBeans.DataBean.CommentsBean> list;
    private Context context;

    public AnswerCommAdapter(List<AnswerCommentBeans.DataBean.CommentsBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnCommentHolder anCommentHolder;
        if (convertView == null) {
            anCommentHolder = new AnCommentHolder();
            // Inflated with a null parent, and only when the list offers no recycled row.
            convertView = LayoutInflater.from(context).inflate(R.layout.ancomment_item,null);
            anCommentHolder.setAncommentItemYour((TextView) convertView.findViewById(R.id.ancomment_item_your));
            anCommentHolder.setAncommentItemReply((TextView) convertView.findViewById(R.id.ancomment_item_reply));
            anCommentHolder.setAncommentItemOther((TextView) convertView.findViewById(R.id.ancomment_item_other));
            anCommentHolder.setAncommentItemContent((TextView) convertView.findViewById(R.id.ancomment_item_content));

            convertView.setTag(anCommentHolder);
        }else {
            anCommentHolder = (AnCommentHolder) convertView.getTag();
        }




        // getPid must not return null, since equals is called on it. Example: nickname "A",
        // pnickname "B", content "ok" and pid "5" render as A回复B：ok, with both names in #56627b
        // and the rest in #666666.
        if (!list.get(position).getPid().equals("0")){
            String s = "<font color=\"#56627b\">"+ list.get(position).getNickname() +"</font>" +
                    "<font color=\"#666666\">回复</font>" +
                    "<font color=\"#56627b\">"+ list.get(position).getPnickname() +"</font>：" +
                    "<font color=\"#666666\">"+ list.get(position).getContent() + "</font>";
            // Html.fromHtml turns the font tags into coloured spans before the text reaches the
            // TextView.
            anCommentHolder.getAncommentItemYour().setText(Html.fromHtml(s));
        }else {
            // With pid "0" the same comment renders as A：ok, so only the author's name is coloured
            // #56627b.
            String s = "<font color=\"#56627b\">"+ list.get(position).getNickname() +"</font>：" +
                    "<font color=\"#666666\">"+ list.get(position).getContent() + "</font>";
            anCommentHolder.getAncommentItemYour().setText(Html.fromHtml(s));
        }




        return convertView;
    }

    /**
     * Keeps the four row views found at inflation so later binds skip findViewById. Each setter
     * stores its view and returns it.
     */
    public class AnCommentHolder{
        private TextView ancomment_item_your;
        private TextView ancomment_item_reply;
        private TextView ancomment_item_other;
        private TextView ancomment_item_content;

        public TextView getAncommentItemYour() {
            return ancomment_item_your;
        }

        public TextView setAncommentItemYour(TextView ancomment_item_your) {
            this.ancomment_item_your = ancomment_item_your;
            return ancomment_item_your;
        }

        public TextView setAncommentItemReply(TextView ancomment_item_reply) {
            this.ancomment_item_reply = ancomment_item_reply;
            return ancomment_item_reply;
        }

        public TextView setAncommentItemOther(TextView ancomment_item_other) {
            this.ancomment_item_other = ancomment_item_other;
            return ancomment_item_other;
        }

        public TextView setAncommentItemContent(TextView ancomment_item_content) {
            this.ancomment_item_content = ancomment_item_content;
            return ancomment_item_content;
        }
    }
}
