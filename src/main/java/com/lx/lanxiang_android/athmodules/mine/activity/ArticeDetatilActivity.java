/*
 * Shows one article: the serializable "articeBean" extra supplies its id, getArticleInfo fetches
 * the full record, and the result fills a header view on a SwipeRecyclerView whose rows are the
 * article's attached files. initView creates the file list and the EnclosureAdapter over it.
 * initData then adds the header, binds the header's views through setData, and only after that
 * starts the request, because the response handler writes into those views. setArticleDetatil
 * fills the title, update time, optional summary rows and HTML body, and the success handler then
 * parses the optional file list into examFiles.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.EnclosureAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.ArticleDetatilBean;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamFileBean;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamNoteBean;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamNoticeBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.view.CustomWebView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 文章详情
 */
public class ArticeDetatilActivity extends BaseActivity {

    private SwipeRecyclerView enclosure_rv;
    private RelativeLayout return_parent;
    private TextView article_time;
    private TextView article_title;
    private LinearLayout note_list_parent;
    private CustomWebView exam_detatil_wb;
    /**
     * Backing list of EnclosureAdapter, created as an ArrayList in initView so the cast there
     * holds; file entries from the response are appended to it.
     */
    public List<ExamFileBean> examFiles;
    private EnclosureAdapter adapter;
    private ExamNoticeBean.DataBean.ArticleListBean articeBean;
    private DialogUtils dialogUtils;
    private String article_id;
    private TextView file_tips;
    private RelativeLayout note_parent_bg;
    private TextView registration_time;
    private TextView recruits_count;
    private TextView written_content;
    private TextView written_time;

    @Override
    public int getViewId() {
        return R.layout.activity_artice_detatil;
    }

    @Override
    public void initView() {
        enclosure_rv = findViewById(R.id.enclosure_rv);
        return_parent = findViewById(R.id.return_parent);
        enclosure_rv.setLayoutManager(new LinearLayoutManager(this));
        examFiles = new ArrayList<>();
        adapter = new EnclosureAdapter(this, (ArrayList<ExamFileBean>) examFiles);
        enclosure_rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // The extra must be present; only its id is read, via articeBean.getId() below, which
        // throws a NullPointerException if the extra is missing.
        articeBean = (ExamNoticeBean.DataBean.ArticleListBean) getIntent().getSerializableExtra("articeBean");
        View head_view = View.inflate(this, R.layout.exam_notice_head, null);
        // The header holds the article itself, so the file rows from the adapter appear below the
        // article text.
        enclosure_rv.addHeaderView(head_view);
        // setData only looks up views inside the header, and it must run before getArticleInfo
        // because the response handler writes into these fields.
        setData(head_view);
        adapter.notifyDataSetChanged();
        article_id = articeBean.getId();
        getArticleInfo();
    }

    private void getArticleInfo() {
        // A new dialog is created on every call, and the response handlers dismiss this one.
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        dialogUtils.show();

        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("article_id",article_id);
        // Only article_id is signed, and it is the only parameter sent alongside the sign.
        String sign = PhoneInfo.getSign(new String[]{"article_id"}, stringStringTreeMap);
        Obtain.getArticleInfo(article_id,sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    // A failure in parsing or binding dismisses the loading dialog and shows a
                    // short message.
                    ArticleDetatilBean articleDetatilBean = JSON.parseObject(data, ArticleDetatilBean.class);
                    setArticleDetatil(articleDetatilBean);
                    // The file heading is shown only when file_json is non-empty and longer than 4
                    // characters, so "[]" (length 2) hides it. Otherwise the JSON text is parsed
                    // as an array of ExamFileBean.
                    if (!TextUtils.isEmpty(articleDetatilBean.getData().getArticle_info().getFile_json())&&articleDetatilBean.getData().getArticle_info().getFile_json().toString().length() > 4) {
                        file_tips.setVisibility(View.VISIBLE);
                        List<ExamFileBean> examFileBeans = JSON.parseArray(articleDetatilBean.getData().getArticle_info().getFile_json(), ExamFileBean.class);
                        // Files go into the same list the adapter was built on, so the
                        // notifyDataSetChanged below is enough to show them.
                        if (examFileBeans.size()>0) {
                            examFiles.addAll(examFileBeans);
                        }
                    }else {
                        file_tips.setVisibility(View.GONE);
                    }
                    if (dialogUtils != null) {
                        dialogUtils.dismiss();
                    }
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    if (dialogUtils != null) {
                        dialogUtils.dismiss();
                    }
                    Toast.makeText(ArticeDetatilActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void error(int errorNum, String error) {
                if (dialogUtils != null) {
                    dialogUtils.dismiss();
                }
                Toast.makeText(ArticeDetatilActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initListener() {
        return_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setData(View head) {
        note_list_parent = head.findViewById(R.id.note_list_parent);
        article_title = head.findViewById(R.id.article_title);
        article_time = head.findViewById(R.id.article_time);
        exam_detatil_wb = head.findViewById(R.id.exam_detatil_wb);
        file_tips = head.findViewById(R.id.file_tips);
        note_parent_bg = head.findViewById(R.id.note_parent_bg);
    }

    /**
     * The null check covers only the bean itself; a null data or article_info object throws here
     * and is caught by the success handler's catch.
     */
    private void setArticleDetatil(ArticleDetatilBean articleDetatilBean) {
        if (articleDetatilBean != null) {
            // The same length rule as the file list applies: summary_json must exceed 4
            // characters, so "[]" leaves the summary block hidden.
            if (!TextUtils.isEmpty(articleDetatilBean.getData().getArticle_info().getSummary_json())&&articleDetatilBean.getData().getArticle_info().getSummary_json().toString().length()>4) {
                note_parent_bg.setVisibility(View.VISIBLE);
                List<ExamNoteBean> examNoteBeans = JSON.parseArray(articleDetatilBean.getData().getArticle_info().getSummary_json(), ExamNoteBean.class);
                for (int i = 0; i < examNoteBeans.size(); i++) {
                    // Entries with show_type "2" are skipped. For example, three summary entries
                    // where one has show_type "2" add two title/content rows.
                    if (!("2").equals(examNoteBeans.get(i).getShow_type())) {
                        View item = View.inflate(this, R.layout.item_exam_note_info, null);
                        TextView field_title = item.findViewById(R.id.field_title);
                        TextView field_con = item.findViewById(R.id.field_con);
                        field_title.setText(examNoteBeans.get(i).getField_title());
                        field_con.setText(examNoteBeans.get(i).getField_con());
                        // Rows are appended to note_list_parent without clearing it first, so each
                        // call adds to whatever rows it already holds.
                        note_list_parent.addView(item);
                    }
                }
            }else {
                note_parent_bg.setVisibility(View.GONE);
            }
            article_title.setText(articleDetatilBean.getData().getArticle_info().getTitle());
            article_time.setText(articleDetatilBean.getData().getArticle_info().getUpdate_time());
            // Wraps the article body in a minimal page whose onload script sets every img to 100%
            // width and automatic height, so images fit the WebView's width.
            String html = "<html><body>" +
                    "<style type=text/css></style>" +
                    "</head><body>" +
                    "<script type='text/javascript'>window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%';$img[p].style.height ='auto'}}</script>" +
                    articleDetatilBean.getData().getArticle_info().getContent() +
                    "</body></html>";
            // A null content would be concatenated into the page as the text "null"; in that case
            // the WebView is left unloaded.
            if(articleDetatilBean.getData().getArticle_info().getContent()!=null) {
                // With a null base URL, relative links in the content are not resolved against any
                // site.
                exam_detatil_wb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }
}
