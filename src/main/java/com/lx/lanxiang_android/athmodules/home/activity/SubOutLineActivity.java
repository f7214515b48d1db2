/*
 * Shows a list of outline items for the pid, ol_type and title passed in the launching intent, and
 * turns a tap on an item into a generated practice session. initData sends a signed request for
 * the list, fills listBeen, attaches the adapter and only then installs the item click handler
 * through listviewclick. A tap sends a second signed request for that item and opens
 * QuestionActivity with the returned JSON file URL, or sends the user to LoginActivity on status
 * "29". initData writes to the title view, so initView must have run before it, and onRestart
 * clears the list and repeats the whole load.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.adapter.SubOutLineAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.GenerateBeans;
import com.lx.lanxiang_android.athmodules.home.beans.SubOutLineBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NoDoubleItemClickListener;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubOutLineActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = "SubOutLineActivity";
	private ListView sub_out_line_listview;
	private TextView sub_out_line_title;
	private List<SubOutLineBeans.DataBean.OlListBean> listBeen;
	private SubOutLineAdapter adapter;
	private SPUtils spUtils;
	private RelativeLayout sub_out_line_back;
	private DialogUtils dialog;

	/**
	 * The handler is installed only after the list has loaded, because it reads each tapped item
	 * from outLineBeans by position. Those positions line up with the rows only because listBeen
	 * was filled from the same ol_list.
	 */
	private void listviewclick(final SubOutLineBeans outLineBeans) {
		sub_out_line_listview.setOnItemClickListener(new NoDoubleItemClickListener() {
			@Override
			public void NoDoubleItemClickListener(AdapterView<?> parent, View view, int position, long id) {
				// A fresh progress dialog is shown for each tap. It is dismissed on error, when a
				// server message is shown, on a parse failure, or once QuestionActivity has been
				// started.
				dialog = new DialogUtils(SubOutLineActivity.this, R.style.CustomDialog);
				dialog.show();
				//生成练习
				TreeMap<String,String>genemap=new TreeMap<>();
				genemap.put("user_id",spUtils.getUserID());
				genemap.put("token",spUtils.getUserToken());
				genemap.put("ol_pro_id",outLineBeans.getData().getOl_list().get(position).getId());
				genemap.put("ol_std_id",outLineBeans.getData().getOl_list().get(position).getSid());
				genemap.put("ol_type",outLineBeans.getData().getOl_type());
				String[] genesign={"user_id","token","ol_pro_id","ol_std_id","ol_type"};
				String genestring= PhoneInfo.getSign(genesign,genemap);
				Obtain.getGeneratePractice(spUtils.getUserID(), spUtils.getUserToken(),outLineBeans.getData().getOl_list().get(position).getId(),outLineBeans.getData().getOl_list().get(position).getSid(), outLineBeans.getData().getOl_type(),genestring,"0", new NewUrlCallback() {
					@Override
					public void error(int code, String error) {
						dialog.dismiss();
					}

					@Override
					public void success(String result) {
						try {
							JSONObject jsonObject=new JSONObject(result);
							String status=jsonObject.getString("status");
							// The status is read as a string from the raw JSON before the whole
							// bean is parsed. That way a non-zero code can be handled using only
							// the status and message fields.
							if(status.equals("0")){
								GenerateBeans generateBeans= JSON.parseObject(result,GenerateBeans.class);
								if(generateBeans.getStatus()==0){
									String url=generateBeans.getData().getJson_file_url();
									Intent intent=new Intent(SubOutLineActivity.this, QuestionActivity.class);
									intent.putExtra("subtitle",outLineBeans.getData().getOl_list().get(position).getName());
									intent.putExtra("question","1");
									intent.putExtra("url",url);
									intent.putExtra("fav_type","2");
									intent.putExtra("pid",outLineBeans.getData().getOl_list().get(position).getId());
									intent.putExtra("sid",outLineBeans.getData().getOl_list().get(position).getSid());
									intent.putExtra("ol_type",outLineBeans.getData().getOl_type());
									startActivity(intent);
									dialog.dismiss();
								}
							}else if (status.equals("29")){
								finish();
								Toast.makeText(SubOutLineActivity.this,"身份信息过期请重新登录!",Toast.LENGTH_SHORT).show();
								Intent intent=new Intent(SubOutLineActivity.this, LoginActivity.class);
								startActivity(intent);
							}else {
								String message=jsonObject.getString("message");
								ToastUtils.showfToast(SubOutLineActivity.this,message);
								dialog.dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dialog.dismiss();
						}
					}
				});

			}
		});
	}

	@Override
	public int getViewId() {
		return R.layout.activity_sub_out_line;
	}

	@Override
	public void initData() {
		spUtils=new SPUtils(this);
		Intent intent = getIntent();
		// Each extra is null if the caller did not put it in the intent, and that null goes into
		// the request and the title as it stands.
		String pid = intent.getStringExtra("pid");
		String oltype = intent.getStringExtra("ol_type");
		String title = intent.getStringExtra("title");
		sub_out_line_title.setText(title);
		listBeen = new ArrayList<>();
		adapter = new SubOutLineAdapter(listBeen, this);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("pid", pid);
		treeMap.put("ol_type", oltype);
		String[] signs = {"pid", "ol_type"};
		// The signature covers only pid and ol_type, although the request also sends province,
		// exam type, exam level, subject, user ID and token.
		String paname = PhoneInfo.getSign(signs, treeMap);
		Obtain.getChapte(pid, oltype, paname,spUtils.getProvince(),spUtils.getExamType(), String.valueOf(spUtils.getExamLevel()),spUtils.getSubject(),spUtils.getUserID(),spUtils.getUserToken(), new NewUrlCallback() {
			@Override
			public void error(int code, String error) {

			}

			@Override
			public void success(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if (status.equals("0")) {
						SubOutLineBeans outLineBeans = JSON.parseObject(result, SubOutLineBeans.class);
						if (outLineBeans.getStatus() == 0) {
							// Rows are appended, not replaced. onRestart clears listBeen before
							// calling initData again, so a reload does not duplicate rows.
							listBeen.addAll(outLineBeans.getData().getOl_list());
							// The adapter is attached only when the load succeeds, so a failed or
							// non-zero response leaves the list view with no adapter.
							sub_out_line_listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							listviewclick(outLineBeans);
						}
					} else {
						String message = jsonObject.getString("message");
						ToastUtils.showfToast(SubOutLineActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void initListener() {
		sub_out_line_back.setOnClickListener(this);
	}

	@Override
	public void initView() {
		sub_out_line_listview = findViewById(R.id.sub_out_line_listview);
		sub_out_line_title = findViewById(R.id.sub_out_line_title);
		sub_out_line_back = findViewById(R.id.sub_out_line_back);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.sub_out_line_back:
				finish();
				break;
		}
	}

	/**
	 * Coming back to this screen, for example from QuestionActivity, clears the rows and re-runs
	 * initData. That builds a new adapter, sends the list request again and installs a new click
	 * handler.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		listBeen.clear();
		initData();
	}
}
