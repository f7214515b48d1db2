/*
 * Exercises shipping addresses from the profile of user 2. Addresses are added through
 * AddressActivity and its three-level area picker, a default is set in ShippingActivity, and
 * addresses are edited and deleted. Every check reads the "users" data's addresses array on the
 * server, not just the screens. openList re-enters the list from the profile each time and waits
 * for the fetch. add() fills and saves the add screen that a tap has just started. pick() finds a
 * picker row by its label. A status of "2" marks the default and "1" the others.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.other.login.Screens;
import com.lx.lanxiang_android.other.login.UserInfoActivity;
import com.lx.lanxiang_android.other.login.setting.AddressActivity;
import com.lx.lanxiang_android.other.login.setting.ShippingActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * H3, shipping addresses, from the start: splash, home, the "mine" tab, the profile
 * (UserInfoActivity), its address row (ShippingActivity). Two addresses are added with the area
 * picker, the second made the default, the first edited and then deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void addTwoMakeOneDefaultEditAndDeleteTheOther() {
        // MineTab.open signs in as user 2 and opens the tab. tap returns the intent the profile
        // row starts, and the profile activity is built from that intent.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                MineTab.tap(MineTab.open(server, "2"), R.id.my_rela)).setup().get();
        // The user starts with no addresses, so the list must show 0 rows after its fetch.
        ShippingActivity shipping = openList(info, 0);
        shipping.findViewById(R.id.shipping_add_address).performClick();
        // The trailing arguments are area levels in picker order: province, city, district.
        add("李同学", "13800000002", "玄武大道1号", "江苏", "南京市", "玄武区");
        shipping.findViewById(R.id.shipping_add_address).performClick();
        add("李妈妈", "13800000012", "建国路8号", "北京", "北京市", "朝阳区");

        // A fresh ShippingActivity is opened, which fetches both new addresses; the first list is
        // left as it was.
        ShippingActivity list = openList(info, 2);
        // Selecting row 1 makes the second address the default, seen as status "2" on the server.
        row(list, 1).findViewById(R.id.id_select).performClick();
        assertTrue(AppDriver.waitUntil(() -> "2".equals(addresses().getJSONObject(1).getString("status")), 5000));

        row(list, 0).findViewById(R.id.ship_item_edit).performClick();
        // Edit opens AddressActivity pre-filled. Its area label joins the province, city and
        // district with nothing between them.
        AddressActivity edit = Screens.launch(Screens.started(AddressActivity.class));
        assertEquals("江苏南京市玄武区", ((TextView) edit.findViewById(R.id.address_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.address_enter)).setText("玄武大道2号");
        edit.findViewById(R.id.address_save).performClick();
        assertTrue(AppDriver.waitUntil(edit::isFinishing, 5000));
        assertEquals("玄武大道2号", addresses().getJSONObject(0).getString("postaddress"));
        assertEquals("玄武区", addresses().getJSONObject(0).getString("postdist"));

        row(list, 0).findViewById(R.id.ship_item_delet).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView rows = list.findViewById(R.id.shipping_listview);
        // The list's count drops to 1 only after the delete reply arrives.
        assertTrue(AppDriver.waitUntil(() -> rows.getCount() == 1, 5000));
        assertEquals(1, addresses().size());
        assertEquals("朝阳区", addresses().getJSONObject(0).getString("postdist"));
        // The remaining address is the second one, still the default, so deleting the other
        // address left the default alone.
        assertEquals("2", addresses().getJSONObject(0).getString("status"));
    }

    /**
     * The server rule records requests under this key. server.last returns the newest one, which
     * the test below compares by identity.
     */
    static final String UPDATE = "mapi.study-portal.example/api/user/updateAddress";

    /** The default made in the list is still the default when the list is opened again. */
    @Test
    public void theDefaultStaysWhenTheListIsOpenedAgain() {
        UserInfoActivity info = profileWithTwoAddresses();
        row(openList(info, 2), 1).findViewById(R.id.id_select).performClick();
        assertTrue(AppDriver.waitUntil(() -> "2".equals(addresses().getJSONObject(1).getString("status")), 5000));
        // The request object is kept so a later update shows up as a different object.
        StubServer.Request made = server.last(UPDATE);

        // The result is unused; building row 1 runs the adapter's binding code, which is where a
        // stray default update could be sent.
        row(openList(info, 2), 1);
        // opening the list changes no default: no update goes out
        assertFalse(AppDriver.waitUntil(() -> server.last(UPDATE) != made, 2000));
        assertEquals("2", addresses().getJSONObject(1).getString("status"));
    }

    /** An address moved to another area in the picker is stored with that area's id. */
    @Test
    public void anEditedAddressTakesThePickedAreasId() {
        UserInfoActivity info = profileWithTwoAddresses();
        row(openList(info, 2), 0).findViewById(R.id.ship_item_edit).performClick();
        AddressActivity edit = Screens.launch(Screens.started(AddressActivity.class));
        edit.findViewById(R.id.address_item_include).performClick();
        // Each pick fills the next picker list, so the three levels must be picked in order.
        pick(edit.popupView.findViewById(R.id.select_listview1), "北京");
        pick(edit.popupView.findViewById(R.id.select_listview2), "北京市");
        pick(edit.popupView.findViewById(R.id.select_listview3), "海淀区");
        edit.findViewById(R.id.address_save).performClick();
        assertTrue(AppDriver.waitUntil(edit::isFinishing, 5000));
        assertEquals("海淀区", addresses().getJSONObject(0).getString("postdist"));
        // The stored area id follows the picked district, replacing the one the address was seeded
        // with.
        assertEquals("110108", addresses().getJSONObject(0).getString("area_id"));
    }

    /** The profile of user 2, who has saved two addresses (as the address screens keep them), neither the default. */
    private UserInfoActivity profileWithTwoAddresses() {
        // Data is seeded before the profile starts, so the first address fetch already returns
        // both entries.
        server.server().data("users").put("addresses", com.alibaba.fastjson.JSON.parseArray("["
                + "{\"id\": \"1\", \"user_id\": \"2\", \"contact_name\": \"李同学\", \"contact_number\": \"13800000002\", \"area_id\": \"320102\", "
                + "\"postprovince\": \"江苏\", \"postcity\": \"南京市\", \"postdist\": \"玄武区\", \"postaddress\": \"玄武大道1号\", \"status\": \"1\"}, "
                + "{\"id\": \"2\", \"user_id\": \"2\", \"contact_name\": \"李妈妈\", \"contact_number\": \"13800000012\", \"area_id\": \"110105\", "
                + "\"postprovince\": \"北京\", \"postcity\": \"北京市\", \"postdist\": \"朝阳区\", \"postaddress\": \"建国路8号\", \"status\": \"1\"}]"));
        return Robolectric.buildActivity(UserInfoActivity.class,
                MineTab.tap(MineTab.open(server, "2"), R.id.my_rela)).setup().get();
    }

    /** Taps the profile's address row and waits for the list of count addresses. */
    private ShippingActivity openList(UserInfoActivity info, int count) {
        // Each call taps the profile row again and builds a new list activity from the intent it
        // starts.
        info.findViewById(R.id.user_info_address).performClick();
        ShippingActivity list = Screens.launch(Screens.started(ShippingActivity.class));
        // The fetch request is checked as well as the count. Without it, a count of 0 could pass
        // before the fetch had even run.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/user/getUserAddresses") != null
                && ((ListView) list.findViewById(R.id.shipping_listview)).getCount() == count, 5000));
        return list;
    }

    /** On the add screen just started: the contact, the area picked level by level, the street; saved. */
    private void add(String name, String phone, String street, String... area) {
        AddressActivity add = Screens.launch(Screens.started(AddressActivity.class));
        ((EditText) add.findViewById(R.id.address_receiver_people)).setText(name);
        ((EditText) add.findViewById(R.id.addrsss_contact_number)).setText(phone);
        ((EditText) add.findViewById(R.id.address_enter)).setText(street);
        add.findViewById(R.id.address_item_include).performClick();
        // Picker list ids by level, so area may hold at most three names.
        int[] lists = {R.id.select_listview1, R.id.select_listview2, R.id.select_listview3};
        for (int level = 0; level < area.length; level++) {
            pick(add.popupView.findViewById(lists[level]), area[level]);
        }
        TextView picked = add.findViewById(R.id.address_content);
        // For example, three names are joined with no separator and must equal the label shown on
        // the add screen.
        assertTrue(AppDriver.waitUntil(() -> String.join("", area).equals(picked.getText().toString()), 5000));
        add.findViewById(R.id.address_save).performClick();
        assertTrue(AppDriver.waitUntil(add::isFinishing, 5000));
        // The toast is read after the screen finishes, so it is the one shown when the save
        // succeeded.
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
    }

    private static void pick(ListView list, String name) {
        // Each level fills after the previous pick, so the test waits for rows before searching.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getCount() > 0, 5000));
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built through getView to read its label. performItemClick is given i as
            // both position and id.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.address_item_content)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Fails with the missing name when no row matches.
        throw new AssertionError(name + " is not offered");
    }

    private static View row(ShippingActivity list, int i) {
        ListView rows = list.findViewById(R.id.shipping_listview);
        return rows.getAdapter().getView(i, null, rows);
    }

    private JSONArray addresses() {
        // The array is read from live server data on every call, so it reflects the app's latest
        // changes.
        return server.server().data("users").getJSONArray("addresses");
    }
}
