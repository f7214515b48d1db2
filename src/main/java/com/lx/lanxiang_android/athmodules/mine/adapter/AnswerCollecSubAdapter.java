/*
 * Lists collected entries with a title, a preview and a checkbox; ticking the box adds the entry
 * to favourites on the server and unticking removes it. getView fills each row from the entry's
 * JSON source data and restores the checkbox from checkedStates, which is keyed by entry id so a
 * recycled row does not show another entry's state. The listener calls collection or
 * removecollcetion. Each builds a signed request from the stored user id and token and sends it
 * through Obtain. On status "0" it shows a toast and posts a sticky AnswerCollecEvent on the
 * default EventBus.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollSubBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollecEvent;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerCollecSubAdapter extends BaseAdapter{

    private List<AnswerCollSubBeans.DataBean> list;
    private Context context;
    private SPUtils spUtils;
    /**
     * Checkbox states the user has set, keyed by entry id. Entries missing from the map fall back
     * to defaultChecked.
     */
    private final Map<String, Boolean> checkedStates = new HashMap<>();
    /**
     * Read from the checkbox as inflated, so it holds the layout's initial state. It is read again
     * each time a new row is inflated.
     */
    private boolean defaultChecked;

    public AnswerCollecSubAdapter(List<AnswerCollSubBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        spUtils = new SPUtils(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        AnswerCollecSubHolder collecSubHolder;
        if (convertView == null){
            collecSubHolder = new AnswerCollecSubHolder();
            // Inflated only when no row is recycled. Recycled rows reuse the holder stored in
            // their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_collec_item,null);

            collecSubHolder.setAnswerCollecItemTitle((TextView) convertView.findViewById(R.id.answer_collec_item_title));
            collecSubHolder.setAnswerCollecItemContent((TextView) convertView.findViewById(R.id.answer_collec_item_content));
            collecSubHolder.setAnswerCollecItemCheck((CheckBox) convertView.findViewById(R.id.answer_collec_item_check));
            defaultChecked = collecSubHolder.getAnswerCollecItemCheck().isChecked();

            convertView.setTag(collecSubHolder);
        }else {
            collecSubHolder = (AnswerCollecSubHolder) convertView.getTag();
        }

        String source_data = list.get(position).getSource_data();

        new StringBuilder().append("----").append(source_data);

        // source_data must hold "title" and "content_preview". Both are read before either is set,
        // so if either is missing neither TextView changes.
        try {
            JSONObject jsonObject = new JSONObject(source_data);
            String title = jsonObject.getString("title");
            String content_preview = jsonObject.getString("content_preview");

            collecSubHolder.getAnswerCollecItemTitle().setText(title);
            collecSubHolder.getAnswerCollecItemContent().setText(content_preview);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String entryId = list.get(position).getId();
        // The listener is cleared before setChecked. Otherwise restoring a recycled row's checkbox
        // would fire the previous entry's listener and send an add or remove request for it.
        collecSubHolder.getAnswerCollecItemCheck().setOnCheckedChangeListener(null);
        Boolean savedChecked = checkedStates.get(entryId);
        // Example: an entry ticked earlier has true in checkedStates and shows ticked. An entry
        // never touched shows defaultChecked.
        collecSubHolder.getAnswerCollecItemCheck().setChecked(savedChecked != null ? savedChecked : defaultChecked);
        collecSubHolder.getAnswerCollecItemCheck().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is recorded before the request is sent, so the tick survives scrolling
                // whatever the server answers.
                checkedStates.put(entryId, isChecked);
                if (isChecked){
                    // Adding sends the entry's source module id as qaol_id and its source id as
                    // item_id. Removing sends the entry's own id as fav_id.
                    collection(list.get(position).getSource_module_id(),list.get(position).getSource_id());
                }else {
                    removecollcetion(list.get(position).getId());
                }


                new StringBuilder().append("----").append(list.get(position).getSource_id());
            }
        });

        return convertView;
    }

    /**
     * Adds one favourite. The four parameters go into a TreeMap, which keeps its keys sorted, and
     * PhoneInfo.getSign derives the signature from that map and the key array. The same values and
     * the signature are then passed to Obtain.addFavQAL.
     */
    private void collection(String qaol_id, String item_id) {

        TreeMap<String, String> info = new TreeMap<>();

        info.put("user_id", spUtils.getUserID());
        info.put("token", spUtils.getUserToken());
        info.put("qaol_id", qaol_id);
        info.put("item_id", item_id);

        // These names must match the map's keys, since getSign receives both.
        String[] arr = {"user_id", "token", "qaol_id", "item_id"};

        String sign = PhoneInfo.getSign(arr, info);

        Obtain.addFavQAL(spUtils.getUserID(), spUtils.getUserToken(), qaol_id, item_id, sign, new NewUrlCallback() {
            @Override
            public void error(int requestId, String content) {

            }

            @Override
            public void success(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    // Only status "0" counts as success. Other statuses and the error callback
                    // show nothing.
                    if (status.equals("0")){
                        ToastUtils.showfToast(context,"收藏成功");
                        AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();
                        // postSticky keeps the latest event in EventBus, so a subscriber that
                        // registers later still receives it.
                        EventBus.getDefault().postSticky(answerCollecEvent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        });

    }


    /**
     * Removes one favourite. It signs user_id, token and fav_id the same way collection does, and
     * on success shows a different toast and posts the same sticky event.
     */
    private void removecollcetion(String fav_id) {
        TreeMap<String, String> info = new TreeMap<>();

        info.put("user_id", spUtils.getUserID());
        info.put("token", spUtils.getUserToken());
        info.put("fav_id", fav_id);

        String[] arr = {"user_id", "token", "fav_id"};

        String sign = PhoneInfo.getSign(arr, info);

        Obtain.removeFavQAL(spUtils.getUserID(), spUtils.getUserToken(), fav_id, sign, new NewUrlCallback() {
            @Override
            public void error(int requestId, String content) {

            }

            @Override
            public void success(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    if (status.equals("0")){
                        ToastUtils.showfToast(context,"取消收藏");
                        AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();
                        EventBus.getDefault().postSticky(answerCollecEvent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Holds the three views found at inflation. Each setter stores its view and returns it.
     */
    public class AnswerCollecSubHolder{
        private TextView answer_collec_item_title;
        private TextView answer_collec_item_content;

        private CheckBox answer_collec_item_check;

        public TextView getAnswerCollecItemTitle() {
            return answer_collec_item_title;
        }

        public TextView setAnswerCollecItemTitle(TextView answer_collec_item_title) {
            this.answer_collec_item_title = answer_collec_item_title;
            return  answer_collec_item_title;
        }

        public TextView getAnswerCollecItemContent() {
            return answer_collec_item_content;
        }

        public TextView setAnswerCollecItemContent(TextView answer_collec_item_content) {
            this.answer_collec_item_content = answer_collec_item_content;
            return  answer_collec_item_content;
        }

        public CheckBox getAnswerCollecItemCheck() {
            return answer_collec_item_check;
        }

        public CheckBox setAnswerCollecItemCheck(CheckBox answer_collec_item_check) {
            this.answer_collec_item_check = answer_collec_item_check;
            return  answer_collec_item_check;
        }
    }
}
