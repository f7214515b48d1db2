/*
 * Lets the user add a shipping address, edit a saved one, or change the delivery address of an
 * order; the intent's type extra ("0", "1" or "3") picks both the screen title and the save path.
 * A bottom popup walks through up to four area levels. Each pick sends the chosen area id back to
 * the same area query to fetch the next level, and a level that comes back empty closes the popup
 * and writes the joined names into the address line. The picked names and the id of the deepest
 * picked level stay in fields that save() reads later, and the two edit paths fall back to intent
 * values for anything not picked. Every request carries the stored user id and token plus a sign
 * built from a sorted map of some of the fields, and a save reply with status "0" closes the
 * screen.
 */
package com.lx.lanxiang_android.other.login.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.MainActivity;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.Dropout;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.adapter.AddressAdapter;
import com.lx.lanxiang_android.other.login.adapter.AddressAdapter2;
import com.lx.lanxiang_android.other.login.beans.AddAddressBeans;
import com.lx.lanxiang_android.other.login.beans.AreaBeans;
import com.lx.lanxiang_android.other.login.beans.GetVerification;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData and initListener both use views that initView looks up, so initView has to run before
 * them; otherwise they hit null fields.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    //页面控件名称数量过多且均为明确标识的控件
    private RelativeLayout address_item_include;
    /**
     * Receiver name input. The add path only concatenates it, while the two edit paths trim it
     * before sending.
     */
    private EditText address_receiver_people;
    private EditText addrsss_contact_number;
    /**
     * Detail address input. All three save paths read it through getEditableText and trim it.
     */
    private EditText address_enter;
    private TextView address_save;
    private TextView address_ship;
    private RelativeLayout address_back;
    /**
     * Address line that shows the joined area names. The popup callbacks rewrite it once a level
     * comes back empty or a town is picked.
     */
    private TextView address_content;
    /**
     * None of the four item views below is written by the shown code. The selected names are
     * written only into address_content and the popup headers.
     */
    private TextView address_item_province;
    private TextView address_item_city;
    private TextView address_item_county;
    private TextView address_item_town;
    private TextView address_area;
    private RelativeLayout address_location;

    /**
     * Backdrop area of the popup. Tapping it resets the level headers and closes the popup.
     */
    private RelativeLayout select_address_rela;
    /**
     * Inflated once in initView and reused for every popup showing, so the level lists keep their
     * items between openings.
     */
    public View popupView;
    /**
     * Mode string from the intent. Both the title in initData and the branch in save() switch on
     * it.
     */
    public String type;
    public String contactName;
    public String contactPhone;
    /**
     * Read from the intent, but the shown code never uses it again.
     */
    public String area;
    public String postAddress;
    /**
     * Id of the saved address being edited. Only changeAddress sends it, and it is one of the
     * signed fields there.
     */
    public String addressId;
    /**
     * Area id received with the intent. The two edit paths send it when selectedAreaId is still
     * empty.
     */
    public String originAreaId;

    //传递的参数，有关订单收货修改物流方式的参数
    public String orderId;
    /**
     * Created in initData around popupView with full width and wrap-content height, then
     * configured anew each time it is opened.
     */
    public PopupWindow popupWindow;
    /**
     * City name from the intent. It prefills address_content and stands in for city when no city
     * was picked.
     */
    private String postcit;
    public String receiverName;
    public String contactNumber;
    public String detailAddress;
    /**
     * One list per area level, from province down to town. Only one of them is visible at a time,
     * together with its underline in select_line1..4.
     */
    private ListView select_listview1;
    private ListView select_listview2;
    private ListView select_listview3;
    private ListView select_listview4;
    /**
     * Level headers. Each shows the prompt text or the picked name, and tapping one switches to
     * that level's list.
     */
    private TextView select_click1;
    private TextView select_click2;
    private TextView select_click3;
    private TextView select_click4;
    /**
     * Containers for the level headers. Levels two to four stay hidden until the level above them
     * has a pick.
     */
    private LinearLayout select_linear1;
    private LinearLayout select_linear2;
    private LinearLayout select_linear3;
    private LinearLayout select_linear4;
    /**
     * Underlines that mark the active level. Each pick moves the visible underline one level
     * deeper.
     */
    private TextView select_line1;
    private TextView select_line2;
    private TextView select_line3;
    private TextView select_line4;
    /**
     * The four level lists are static, so every instance of this screen shares them and other
     * classes can reach them. initData replaces them with new empty lists, and the adapters are
     * built on those exact objects, so later loads must clear and refill them in place rather than
     * assign new lists.
     */
    public static List<AreaBeans.DataBean> list1;
    public static List<AreaBeans.DataBean> list2;
    public static List<AreaBeans.DataBean> list3;
    public static List<AreaBeans.DataBean> list4;
    /**
     * Levels one, three and four use AddressAdapter, while the city level uses AddressAdapter2.
     * setStr on each adapter receives the picked name.
     */
    private AddressAdapter addressAdapter;
    private AddressAdapter2 addressAdapter2;
    private AddressAdapter addressAdapter3;
    private AddressAdapter addressAdapter4;
    /**
     * postprovinc, postcit and postdis are the province, city and district names from the intent.
     * In the edit modes they prefill address_content and stand in for unpicked levels.
     */
    private String postprovinc;
    private String postdis;
    //用户选择的省市县镇
    public String province;
    /**
     * city, county and town stay null until picked. A city pick clears county and town, and a
     * county pick clears town, so a shallower pick never leaves a deeper name from an older
     * choice.
     */
    public String city;
    public String county;
    public String town;
    /**
     * Id of the picked province. It is only used to load the cities and is never sent with a save.
     */
    private String area_id1;
    /**
     * selectedAreaId is the id of the deepest level chosen in the popup. The update paths fall
     * back to the original area id while it is unset.
     */
    public String selectedAreaId;

    /**
     * Created in initData. Every request reads the user id and token from it, so no request can be
     * made before initData runs.
     */
    private SPUtils spUtils;

    public String placeholder = "";


    @Override
    public int getViewId() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        address_item_include = findViewById(R.id.address_item_include);
        address_receiver_people = findViewById(R.id.address_receiver_people);
        addrsss_contact_number = findViewById(R.id.addrsss_contact_number);
        address_enter = findViewById(R.id.address_enter);
        address_save = findViewById(R.id.address_save);
        address_ship = findViewById(R.id.address_ship);
        address_back = findViewById(R.id.address_back);
        address_content = findViewById(R.id.address_content);
        address_item_province = findViewById(R.id.address_item_province);
        address_item_city = findViewById(R.id.address_item_city);
        address_item_county = findViewById(R.id.address_item_county);
        address_item_town = findViewById(R.id.address_item_town);
        // The popup layout is inflated without a parent and is not part of the activity layout, so
        // its child views must be found through popupView rather than through the activity.
        popupView = LayoutInflater.from(this).inflate(R.layout.selectpopu, null);
        select_address_rela = popupView.findViewById(R.id.select_address_rela);
        select_listview1 = popupView.findViewById(R.id.select_listview1);
        select_listview2 = popupView.findViewById(R.id.select_listview2);
        select_listview3 = popupView.findViewById(R.id.select_listview3);
        select_listview4 = popupView.findViewById(R.id.select_listview4);
        select_click1 = popupView.findViewById(R.id.select_click1);
        select_click2 = popupView.findViewById(R.id.select_click2);
        select_click3 = popupView.findViewById(R.id.select_click3);
        select_click4 = popupView.findViewById(R.id.select_click4);
        select_linear1 = popupView.findViewById(R.id.select_linear1);
        select_linear2 = popupView.findViewById(R.id.select_linear2);
        select_linear3 = popupView.findViewById(R.id.select_linear3);
        select_linear4 = popupView.findViewById(R.id.select_linear4);
        select_line1 = popupView.findViewById(R.id.select_line1);
        select_line2 = popupView.findViewById(R.id.select_line2);
        select_line3 = popupView.findViewById(R.id.select_line3);
        select_line4 = popupView.findViewById(R.id.select_line4);
    }

    @Override
    public void initData() {
        // Must exist before any click can trigger a request, which is why it is the first step
        // here.
        spUtils = new SPUtils(this);
        // New empty lists on each creation. Because the fields are static, this also drops
        // anything a previous instance left behind.
        list1=new ArrayList<>();
        list2=new ArrayList<>();
        list3=new ArrayList<>();
        list4=new ArrayList<>();

        // Each adapter is bound to one of the lists just created, and later loads notify it after
        // filling that list.
        addressAdapter=new AddressAdapter(list1,this);
        addressAdapter2=new AddressAdapter2(list2,this);
        addressAdapter3=new AddressAdapter(list3,this);
        addressAdapter4=new AddressAdapter(list4,this);

        //获取传递过来的参数
        Intent receive = getIntent();
        // The keys read here must match the ones the launching screen puts into the intent; a
        // missing key yields null.
        type = receive.getStringExtra("type");
        contactName = receive.getStringExtra("contactname");
        contactPhone = receive.getStringExtra("contactnumber");
        area = receive.getStringExtra("area");
        postAddress = receive.getStringExtra("postaddress");
        addressId = receive.getStringExtra("addressid");
        originAreaId = receive.getStringExtra("areaid");
        // Order id. Only updateOrderAddress uses it, and it is part of the signed map there.
        orderId = receive.getStringExtra("order_id");
        // A missing province, city or district extra prints as the text "null" when the three are
        // joined below.
        postprovinc = receive.getStringExtra("postprovince");
        postcit = receive.getStringExtra("postcity");
        postdis = receive.getStringExtra("postdist");

        //收货地址弹窗
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //根据type设置界面标题和初始内容
        //0为添加收货地址
        //1为修改收货地址
        //3为修改订单的物流地址
        switch (type) {
            // A switch on a null String throws NullPointerException, so the launcher must always
            // pass type. A value other than "0", "1" or "3" sets no title and prefills nothing.
            case "0":
                address_ship.setText("添加收货地址");
                break;
            // Edit mode prefills the form from the intent. The area line joins the three names
            // without separators, so "A", "B" and "C" show as "ABC".
            case "1":
                address_ship.setText("修改收货地址");
                address_receiver_people.setText(contactName);
                addrsss_contact_number.setText(contactPhone);
                address_enter.setText(postAddress);
                //填充框中的内容
                address_content.setText(postprovinc + postcit + postdis);
                break;
            // Same prefill as mode "1" with a different title. save() routes this mode to
            // updateOrderAddress instead of changeAddress.
            case "3":
                address_ship.setText("修改物流地址");
                address_receiver_people.setText(contactName);
                addrsss_contact_number.setText(contactPhone);
                address_enter.setText(postAddress);
                //填充框中的内容
                address_content.setText(postprovinc + postcit + postdis);
                break;
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // The activity itself handles the save, back, area row and the four header clicks. The
        // popup backdrop gets its own listener below.
        address_save.setOnClickListener(this);
        address_back.setOnClickListener(this);
        address_item_include.setOnClickListener(this);
        select_click1.setOnClickListener(this);
        select_click2.setOnClickListener(this);
        select_click3.setOnClickListener(this);
        select_click4.setOnClickListener(this);
        // The backdrop tap resets only the popup views. province, city, county, town,
        // selectedAreaId and the list contents are kept, so a pick made before the popup was
        // closed still reaches save.
        select_address_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_click1.setText("请选择");
                select_click2.setText("请选择");
                select_click3.setText("请选择");
                select_click4.setText("请选择");
                select_listview2.setVisibility(View.GONE);
                select_listview3.setVisibility(View.GONE);
                select_listview4.setVisibility(View.GONE);
                select_linear2.setVisibility(View.GONE);
                select_linear3.setVisibility(View.GONE);
                select_linear4.setVisibility(View.GONE);
                // After the reset, reopening the popup starts at level one, because the area row
                // click reloads the provinces.
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids that match no case, such as unlisted views, do nothing.
        switch (v.getId()) {
            case R.id.address_save:
                save();   //保存
                break;
            case R.id.address_back:    //返回
                finish();
                break;
            case R.id.address_item_include:           //地址选择
                // Settings are applied on every opening before showAtLocation. Being focusable and
                // outside-touchable with a background drawable lets the popup take input and be
                // closed by a touch outside it.
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                // The popup shows first and shuju then loads level one, so the province list fills
                // only once the area reply arrives.
                popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
                shuju();
                break;
            // Header taps only switch which list and underline are visible. The lists keep their
            // earlier items, so stepping back a level shows the old options without a new request.
            case R.id.select_click1:
                select_listview1.setVisibility(View.VISIBLE);
                select_listview2.setVisibility(View.GONE);
                select_listview3.setVisibility(View.GONE);
                select_listview4.setVisibility(View.GONE);
                select_line1.setVisibility(View.VISIBLE);
                select_line2.setVisibility(View.GONE);
                select_line3.setVisibility(View.GONE);
                select_line4.setVisibility(View.GONE);
                break;
            case R.id.select_click2:
                select_listview1.setVisibility(View.GONE);
                select_listview2.setVisibility(View.VISIBLE);
                select_listview3.setVisibility(View.GONE);
                select_listview4.setVisibility(View.GONE);
                select_line1.setVisibility(View.GONE);
                select_line2.setVisibility(View.VISIBLE);
                select_line3.setVisibility(View.GONE);
                select_line4.setVisibility(View.GONE);
                break;
            case R.id.select_click3:
                select_listview1.setVisibility(View.GONE);
                select_listview2.setVisibility(View.GONE);
                select_listview3.setVisibility(View.VISIBLE);
                select_listview4.setVisibility(View.GONE);
                select_line1.setVisibility(View.GONE);
                select_line2.setVisibility(View.GONE);
                select_line3.setVisibility(View.VISIBLE);
                select_line4.setVisibility(View.GONE);
                break;
            case R.id.select_click4:
                select_listview1.setVisibility(View.GONE);
                select_listview2.setVisibility(View.GONE);
                select_listview3.setVisibility(View.GONE);
                select_listview4.setVisibility(View.VISIBLE);
                select_line1.setVisibility(View.GONE);
                select_line2.setVisibility(View.GONE);
                select_line3.setVisibility(View.GONE);
                select_line4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 判断TYPE，根据不同的TYPE来进行不同的保存
     */
    private void save() {
        // Routes by the same type as initData. An unknown type makes the save button do nothing.
        switch (type) {
            case "0":
                addAddress();   //新增收货地址
                break;
            case "1":
                changeAddress();  //修改收货地址
                break;
            case "3":
                updateOrderAddress();
                break;
        }
    }

    /*
    * 修改订单收货地址
    * */
    private void updateOrderAddress() {
        //详细地址
        detailAddress = address_enter.getEditableText().toString().trim();
        /**
         * 收货人姓名和号码
         */
        String orderPeople = address_receiver_people.getText().toString().trim();
        // Phone number, trimmed. It is the only field isReadyToRegister checks before sending.
        String orderNumber = addrsss_contact_number.getText().toString().trim();
        /**
         * 省市区数据判断是否到用户选择的数据还是用默认访问的数据
         */
        String province = TextUtils.isEmpty(this.province) ? this.postprovinc : this.province;
        // Like the province, a city picked in an earlier opening of the popup still counts,
        // because the backdrop reset keeps it.
        String city = TextUtils.isEmpty(this.city) ? this.postcit : this.city;
        // The county and the town are joined into one district string, and a null county or town
        // adds nothing. If no city was picked in this session, the next line ignores this join and
        // uses the district passed in with the intent.
        String county = (this.county == null ? "" : this.county) + (this.town == null ? "" : this.town);
        // The server gets one combined district value. It is the picked county plus town (empty
        // for a city without counties), or the original district when no city was picked.
        String town = TextUtils.isEmpty(this.city) ? this.postdis : county;
        // A number that fails PhoneInfo.checkPhoneNumber produces a toast and sends nothing. The
        // receiver name and detail address go out without a check.
        if (isReadyToRegister(orderNumber)) {
            // The signed map holds only user_id, token, order_id and area_id. The receiver, phone
            // and address texts are sent without being signed.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("token", spUtils.getUserToken());
            treeMap.put("order_id", orderId);
            // The area id sent here is the one just picked in the popup, or the one received in
            // the intent when nothing was picked.
            String areaId = TextUtils.isEmpty(selectedAreaId) ? originAreaId : selectedAreaId;
            treeMap.put("area_id", areaId);
            // The key array names the entries of the map that getSign uses. The TreeMap keeps its
            // keys in alphabetical order whatever the insertion order.
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "order_id", "area_id"}, treeMap);
            // The province, city and combined district computed above go out next to the area id.
            // The reply comes back in the callback below.
            Obtain.updateOrderAddress(spUtils.getUserID(), spUtils.getUserToken(), orderId,
                    areaId, sign, orderPeople, orderNumber, province, city, town, detailAddress, new NewUrlCallback() {
                        @Override
                        public void success(String json) {

                            // The built text is discarded.
                            new StringBuilder().append("--------------").append(json);
                            try {
                                // getString throws JSONException when "status" or "message" is
                                // missing. That is caught below, so such a reply only prints a
                                // stack trace and leaves the screen open.
                                JSONObject jsonObject = new JSONObject(json);
                                String status = jsonObject.getString("status");
                                // Only the string "0" counts as success. Any status other than
                                // "0", "50" or "29" is ignored with no feedback.
                                if (status.equals("0")) {
                                    // Success shows a toast and finish() returns to the screen
                                    // that opened this one.
                                    ToastUtils.showfToast(AddressActivity.this, "修改地址成功");
                                    finish();
                                } else if (status.equals("50")) {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else if (status.equals("29")) {
                                    String x = jsonObject.getString("message");
                                    Toast.makeText(AddressActivity.this, x, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(AddressActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    Dropout dropout = new Dropout();
                                    EventBus.getDefault().postSticky(dropout);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int code, String error) {

                        }
                    });
        }
    }

    /**
     * Loads the province level. It is the only level request sent with an empty parent id; the
     * deeper levels pass the id of the picked parent.
     */
    private void shuju() {
        /**
         * 清除原有list数据
         */
        list1.clear();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        // Only user_id and token are signed for area queries; the parent id is sent unsigned.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
        Obtain.getArea(spUtils.getUserID(), spUtils.getUserToken(), sign, "", new NewUrlCallback() {

            @Override
            public void success(String json) {
                try {
                    /**
                     * 先判断返回的数据是否为空
                     *
                     */
                    JSONObject jsonObject = new JSONObject(json);
                    // Both "status" and "data" must be present, or getString throws and the catch
                    // below leaves the list empty.
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    if (status.equals("0")) {
                        // The list fills only when status is "0" and the raw data text does not
                        // contain "null". Otherwise the popup stays open with an empty first
                        // level.
                        if (!data.contains("null")) {
                            AreaBeans areaBeans = JSON.parseObject(json, AreaBeans.class);
                            select_listview1.setVisibility(View.VISIBLE);
                            list1.addAll(areaBeans.getData());
                            // The adapter is attached again on every reply. notifyDataSetChanged
                            // redraws it from the refilled list1.
                            select_listview1.setAdapter(addressAdapter);
                            addressAdapter.notifyDataSetChanged();
                            // Single-choice mode with focusable items on the province list only;
                            // the deeper lists keep the ListView defaults.
                            select_listview1.setItemsCanFocus(true);
                            select_listview1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                            // A new listener replaces the old one on each load. It reads from this
                            // reply's areaBeans, whose data is in the same order as list1 because
                            // list1 was just filled from it.
                            select_listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A province pick stores the name and area_id1, marks the name
                                    // in the adapter, opens the city header with the prompt, hides
                                    // levels three and four, and moves the underline to level two.
                                    // It leaves selectedAreaId, city, county and town unchanged
                                    // until a city is picked.
                                    province = areaBeans.getData().get(position).getArea_name();
                                    area_id1 = areaBeans.getData().get(position).getArea_id();
                                    select_click1.setText(province);
                                    addressAdapter.setStr(province);
                                    addressAdapter.notifyDataSetChanged();
                                    select_linear2.setVisibility(View.VISIBLE);
                                    select_click2.setText("请选择");
                                    select_linear3.setVisibility(View.GONE);
                                    select_linear4.setVisibility(View.GONE);
                                    select_listview3.setVisibility(View.GONE);
                                    select_listview4.setVisibility(View.GONE);
                                    select_line1.setVisibility(View.GONE);
                                    select_line2.setVisibility(View.VISIBLE);
                                    select_line3.setVisibility(View.GONE);
                                    select_line4.setVisibility(View.GONE);
                                    // Requests the cities of the picked province. The city list
                                    // appears only after that reply.
                                    shuju2(area_id1);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String error) {

            }
        });

    }


    /**
     * Hides the province list before sending, so until the cities arrive the popup shows only the
     * headers.
     */
    private void shuju2(String id) {
        select_listview1.setVisibility(View.GONE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
        Obtain.getArea(spUtils.getUserID(), spUtils.getUserToken(), sign, id, new NewUrlCallback() {
            @Override
            public void success(String json) {
                // removeAll with the list itself empties list2. This happens when the reply
                // arrives, whatever the reply contains.
                list2.removeAll(list2);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    if (status.equals("0")) {
                        // Same gate as the province level: a string status "0" and no "null" in
                        // the raw data. The parsed bean's int status is checked once more below.
                        if (!data.contains("null")) {
                            AreaBeans areaBeans = JSON.parseObject(json, AreaBeans.class);
                            if (areaBeans.getStatus() == 0) {
                                select_listview2.setVisibility(View.VISIBLE);
                                list2.addAll(areaBeans.getData());
                                select_listview2.setAdapter(addressAdapter2);
                                addressAdapter2.notifyDataSetChanged();
                                select_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // A city pick clears county and town and makes the city's
                                        // id selectedAreaId. A city without counties still leaves
                                        // an area id for the save paths.
                                        city = areaBeans.getData().get(position).getArea_name();
                                        county = null;
                                        town = null;
                                        selectedAreaId = areaBeans.getData().get(position).getArea_id();
                                        select_click2.setText(city);
                                        addressAdapter2.setStr(city);
                                        addressAdapter2.notifyDataSetChanged();
                                        // Opens the county header with the prompt and hides level
                                        // four, so an older town list cannot stay on screen after
                                        // the city changes.
                                        select_linear3.setVisibility(View.VISIBLE);
                                        select_click3.setText("请选择");
                                        select_linear4.setVisibility(View.GONE);
                                        select_listview4.setVisibility(View.GONE);
                                        select_line1.setVisibility(View.GONE);
                                        select_line2.setVisibility(View.GONE);
                                        select_line3.setVisibility(View.VISIBLE);
                                        select_line4.setVisibility(View.GONE);
                                        // Loads the counties, using the id of the row that was
                                        // just tapped.
                                        shuju3(areaBeans.getData().get(position).getArea_id());
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String error) {

            }
        });

    }

    /**
     * Hides the city list before sending; if counties arrive, the county list takes its place.
     */
    private void shuju3(String id) {
        select_listview2.setVisibility(View.GONE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
        Obtain.getArea(spUtils.getUserID(), spUtils.getUserToken(), sign, id, new NewUrlCallback() {
            @Override
            public void success(String json) {
                // list3 is cleared on every reply, so an empty reply also removes the counties of
                // the previous city.
                list3.clear();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    // Counties count as present only when status is "0" and the raw data text is
                    // longer than 4 characters; for example "[]" is 2 characters and counts as
                    // none. Any other reply, including a non-zero status, takes the else branch
                    // and ends the selection at city level.
                    if (status.equals("0") && data.length() > 4) {
                        AreaBeans areaBeans = JSON.parseObject(json, AreaBeans.class);
                        if (areaBeans.getStatus() == 0) {
                            select_listview3.setVisibility(View.VISIBLE);
                            list3.addAll(areaBeans.getData());
                            select_listview3.setAdapter(addressAdapter3);
                            addressAdapter3.notifyDataSetChanged();
                            select_listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A county pick clears town and moves selectedAreaId down to
                                    // the county's id, so the deepest picked level is always the
                                    // one sent.
                                    county = areaBeans.getData().get(position).getArea_name();
                                    town = null;
                                    selectedAreaId = areaBeans.getData().get(position).getArea_id();
                                    select_click3.setText(county);
                                    addressAdapter3.setStr(county);
                                    addressAdapter3.notifyDataSetChanged();
                                    // Unlike the city pick, this does not hide listview4 first;
                                    // shuju4 hides list three and shows list four when towns
                                    // arrive.
                                    select_linear4.setVisibility(View.VISIBLE);
                                    select_click4.setText("请选择");
                                    select_line1.setVisibility(View.GONE);
                                    select_line2.setVisibility(View.GONE);
                                    select_line3.setVisibility(View.GONE);
                                    select_line4.setVisibility(View.VISIBLE);
                                    shuju4(areaBeans.getData().get(position).getArea_id());
                                }
                            });
                        }
                    } else {
                        // With no counties, the address line becomes the province and city joined,
                        // e.g. "A" and "B" give "AB". The popup then resets to the level-one
                        // header and closes. county and town stay null from the city pick.
                        address_content.setText(province + city);
                        select_click1.setText("请选择");
                        select_linear2.setVisibility(View.GONE);
                        select_linear3.setVisibility(View.GONE);
                        select_linear4.setVisibility(View.GONE);
                        select_listview2.setVisibility(View.GONE);
                        select_listview3.setVisibility(View.GONE);
                        select_listview4.setVisibility(View.GONE);
                        select_line1.setVisibility(View.GONE);
                        select_line2.setVisibility(View.GONE);
                        select_line3.setVisibility(View.GONE);
                        select_line4.setVisibility(View.GONE);
                        // The popup closes even when the reply failed, so a failed county query
                        // looks the same as a city without counties.
                        popupWindow.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String error) {

            }
        });


    }

    /**
     * Hides the county list before sending; the town list replaces it if towns arrive.
     */
    private void shuju4(String id) {
        select_listview3.setVisibility(View.GONE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
        Obtain.getArea(spUtils.getUserID(), spUtils.getUserToken(), sign, id, new NewUrlCallback() {


            @Override
            public void success(String json) {
                // list4 is cleared on every reply, so the towns of an earlier county never remain.
                list4.clear();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    // Same length test as the county level, so a reply whose data text is 4
                    // characters or shorter means the county has no towns.
                    if (status.equals("0") && data.length() > 4) {
                        AreaBeans areaBeans = JSON.parseObject(json, AreaBeans.class);
                        if (areaBeans.getStatus() == 0) {
                            select_listview4.setVisibility(View.VISIBLE);
                            list4.addAll(areaBeans.getData());
                            select_listview4.setAdapter(addressAdapter4);
                            addressAdapter4.notifyDataSetChanged();
                            select_listview4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A town pick completes all four levels: it stores the name
                                    // and id, resets the popup to its level-one state, closes it
                                    // and writes all four names joined, e.g. "A","B","C","D" give
                                    // "ABCD".
                                    town = areaBeans.getData().get(position).getArea_name();
                                    selectedAreaId = areaBeans.getData().get(position).getArea_id();
                                    select_click4.setText(town);
                                    select_click1.setText("请选择");
                                    select_listview2.setVisibility(View.GONE);
                                    select_listview3.setVisibility(View.GONE);
                                    select_listview4.setVisibility(View.GONE);
                                    select_linear2.setVisibility(View.GONE);
                                    select_linear3.setVisibility(View.GONE);
                                    select_linear4.setVisibility(View.GONE);
                                    popupWindow.dismiss();
                                    address_content.setText(province + city + county + town);
                                }
                            });
                        }
                    } else {
                        // With no towns, the popup closes and the line shows province, city and
                        // county. town is still null here because the county pick cleared it.
                        select_click1.setText("请选择");
                        select_linear2.setVisibility(View.GONE);
                        select_linear3.setVisibility(View.GONE);
                        select_linear4.setVisibility(View.GONE);
                        select_listview2.setVisibility(View.GONE);
                        select_listview3.setVisibility(View.GONE);
                        select_listview4.setVisibility(View.GONE);
                        popupWindow.dismiss();
                        address_content.setText(province + city + county);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String error) {

            }
        });


    }

    /**
     * 变更收货地址的修改
     */
    private void changeAddress() {
        // Reads the form the same way as updateOrderAddress; the receiver name and phone are
        // trimmed.
        detailAddress = address_enter.getEditableText().toString().trim();
        /**
         * 处理收货人信息
         */
        String possinessRexiver = address_receiver_people.getText().toString().trim();
        String possiessReceiverNum = addrsss_contact_number.getText().toString().trim();
        /**
         *获取到用户发货地址信息
         */
        String province = TextUtils.isEmpty(this.province) ? this.postprovinc : this.province;
        String city = TextUtils.isEmpty(this.city) ? this.postcit : this.city;
        //如果没有重新选择城市，则用原有的区来替代
        String county = (this.county == null ? "" : this.county) + (this.town == null ? "" : this.town);
        // With a city picked this session, the district sent is the joined county and town, "" for
        // a city without counties. Without a city pick it is postdis from the intent.
        String town = TextUtils.isEmpty(this.city) ? this.postdis : county;
        // The phone check is the only gate; a failure shows a toast and sends nothing.
        if (isReadyToRegister(possiessReceiverNum)) {
            // The signed fields here are user_id, address_id and token; the area id, names and
            // address texts are sent unsigned.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("address_id", addressId);
            treeMap.put("token", spUtils.getUserToken());
            // The signed set here is user_id, address_id and token. The area id passed on is the
            // one picked in the popup, or the original one from the intent when nothing was picked.
            String areaId = TextUtils.isEmpty(selectedAreaId) ? originAreaId : selectedAreaId;
            String sign = PhoneInfo.getSign(new String[]{"user_id", "address_id", "token"}, treeMap);
            // The edited values go out with the address id from the intent. The reply is handled
            // in the callback below.
            Obtain.getChangeAddress(spUtils.getUserID(), addressId, spUtils.getUserToken(), sign,
                    possinessRexiver, possiessReceiverNum, areaId, province, city, town, detailAddress, new NewUrlCallback() {
                        @Override
                        public void success(String json) {
                            // The parsed GetVerification object is not read afterwards; the
                            // branches below use the raw JSONObject instead.
                            GetVerification getVerification = JSON.parseObject(json, GetVerification.class);
                            try {
                                // Statuses "0", "50" and "29" are handled the same way as in
                                // updateOrderAddress. Any other status, or a reply missing the
                                // key, leaves the screen open silently.
                                JSONObject jsonObject = new JSONObject(json);
                                String status = jsonObject.getString("status");
                                if (status.equals("0")) {
                                    ToastUtils.showfToast(AddressActivity.this, "修改地址成功");
                                    // finish() runs only on status "0", so the user can retry
                                    // after any other reply.
                                    finish();      //销毁当前Activity并返回前一个Actitvity
                                } else if (status.equals("50")) {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else if (status.equals("29")) {
                                    String x = jsonObject.getString("message");
                                    Toast.makeText(AddressActivity.this, x, Toast.LENGTH_SHORT).show();
                                    // Like the order path, status "29" opens MainActivity and
                                    // posts a sticky Dropout event without finishing this screen.
                                    Intent intent = new Intent(AddressActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    Dropout dropout = new Dropout();
                                    EventBus.getDefault().postSticky(dropout);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int code, String error) {
                            // The built text is discarded.
                            new StringBuilder().append(code).append("---").append(error);
                        }
                    });
        }
    }

    //隐藏软键盘
    private void hintKbTwo() {
        // Hides the soft keyboard only when the input method is active and some view has focus
        // with a window token; otherwise it does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 新增收货地址
     */
    private void addAddress() {
        // The empty-string concatenation turns the Editable into a String. Unlike the phone and
        // address, the name is not trimmed.
        receiverName = "" + address_receiver_people.getText();
        contactNumber = addrsss_contact_number.getText().toString().trim();
        detailAddress = address_enter.getEditableText().toString().trim();
        // The same phone check as the edit paths gates the request.
        if (isReadyToRegister(contactNumber)) {
            // String concatenation writes a null name as "null", e.g. county "C" and town null
            // give "Cnull". The replace on the sent value then strips it, leaving "C".
            String countyTown = county + town;
            TreeMap<String, String> treeMap = new TreeMap<>();
            // Here area_id and both contact fields are signed together with user_id and token, a
            // wider set than either edit path signs.
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("area_id", selectedAreaId);
            treeMap.put("contact_name", receiverName);
            treeMap.put("contact_number", contactNumber);
            treeMap.put("token", spUtils.getUserToken());
            String sign = PhoneInfo.getSign(new String[]{"user_id", "area_id", "contact_name", "contact_number", "token"}, treeMap);
            // The area id is sent as picked, without the intent fallback the edit paths use.
            // province and city also go out without fallbacks.
            Obtain.getAddShipping(spUtils.getUserID(), selectedAreaId, receiverName, contactNumber, spUtils.getUserToken(), sign,
                    province, city, countyTown.replace("null",""), detailAddress, new NewUrlCallback() {
                        @Override
                        public void success(String json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String status = jsonObject.getString("status");
                                // Success needs both the string status "0" and the parsed bean
                                // status 0 before the toast and finish.
                                if (status.equals("0")) {
                                    AddAddressBeans addAddressBeans = JSON.parseObject(json, AddAddressBeans.class);
                                    if (addAddressBeans.getStatus() == 0) {
                                        ToastUtils.showfToast(AddressActivity.this, "添加地址成功");
                                        finish();        //销毁当前Activity并返回前一个Actitvity
                                    }
                                } else if (status.equals("50")) {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int code, String error) {
                            // The built text is discarded.
                            new StringBuilder().append(code).append("--").append(error);
                        }
                    });
        }
    }

    /**
     * 校验手机号，不正确时提示
     */
    private boolean isReadyToRegister(String number) {
        // PhoneInfo.checkPhoneNumber decides; on failure the toast tells the user and the caller
        // skips the request. All three save paths use it as their only gate.
        if (!PhoneInfo.checkPhoneNumber(number)) {
            ToastUtils.showfToast(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }


    /**
     * These static accessors let code outside this class reach the popup's private views, adapters
     * and level loaders through a given instance. They read fields at call time, so they return
     * null before initView and initData have run.
     */
    public static TextView getSelectLine1(AddressActivity addressActivity) {
        return addressActivity.select_line1;
    }

    public static TextView getSelectLine2(AddressActivity addressActivity) {
        return addressActivity.select_line2;
    }

    public static TextView getSelectLine3(AddressActivity addressActivity) {
        return addressActivity.select_line3;
    }

    public static TextView getSelectLine4(AddressActivity addressActivity) {
        return addressActivity.select_line4;
    }

    /**
     * No accessor exists for select_linear1.
     */
    public static LinearLayout getSelectLinear2(AddressActivity addressActivity) {
        return addressActivity.select_linear2;
    }

    public static LinearLayout getSelectLinear3(AddressActivity addressActivity) {
        return addressActivity.select_linear3;
    }

    public static LinearLayout getSelectLinear4(AddressActivity addressActivity) {
        return addressActivity.select_linear4;
    }

    public static ListView getSelectListview1(AddressActivity addressActivity) {
        return addressActivity.select_listview1;
    }

    public static ListView getSelectListview2(AddressActivity addressActivity) {
        return addressActivity.select_listview2;
    }

    public static ListView getSelectListview3(AddressActivity addressActivity) {
        return addressActivity.select_listview3;
    }

    public static ListView getSelectListview4(AddressActivity addressActivity) {
        return addressActivity.select_listview4;
    }

    public static TextView getSelectClick1(AddressActivity addressActivity) {
        return addressActivity.select_click1;
    }

    public static TextView getSelectClick2(AddressActivity addressActivity) {
        return addressActivity.select_click2;
    }

    public static TextView getSelectClick3(AddressActivity addressActivity) {
        return addressActivity.select_click3;
    }

    /**
     * Hands out the area line, which the level callbacks here rewrite when a selection ends.
     */
    public static TextView getAddressContent(AddressActivity addressActivity) {
        return addressActivity.address_content;
    }

    public static TextView getSelectClick4(AddressActivity addressActivity) {
        return addressActivity.select_click4;
    }

    /**
     * Hands out the adapters built in initData; each one stays bound to its static list.
     */
    public static AddressAdapter getAddressAdapter(AddressActivity addressActivity) {
        return addressActivity.addressAdapter;
    }

    public static AddressAdapter2 getAddressAdapter2(AddressActivity addressActivity) {
        return addressActivity.addressAdapter2;
    }

    public static AddressAdapter getAddressAdapter3(AddressActivity addressActivity) {
        return addressActivity.addressAdapter3;
    }

    public static AddressAdapter getAddressAdapter4(AddressActivity addressActivity) {
        return addressActivity.addressAdapter4;
    }

    /**
     * Stores the province id on the instance and returns the same value, so a caller can pass it
     * straight to loadCities.
     */
    public static String setAreaId1(AddressActivity addressActivity, String area_id1) {
        addressActivity.area_id1 = area_id1;
        return area_id1;
    }

    /**
     * Returns null until a province has been picked or setAreaId1 has been called.
     */
    public static String getAreaId1(AddressActivity addressActivity) {
        return addressActivity.area_id1;
    }

    /**
     * Runs the city load for the given id: it hides the province list and fills list2 when the
     * reply arrives.
     */
    public static void loadCities(AddressActivity addressActivity, String id) {
        addressActivity.shuju2(id);
    }

    /**
     * Runs the county load. A reply with no counties closes the popup and writes province and city
     * to the address line.
     */
    public static void loadCounties(AddressActivity addressActivity, String c) {
        addressActivity.shuju3(c);
    }

    /**
     * Runs the town load. A reply with no towns closes the popup and writes province, city and
     * county to the address line.
     */
    public static void loadTowns(AddressActivity addressActivity, String t) {
        addressActivity.shuju4(t);
    }
}
