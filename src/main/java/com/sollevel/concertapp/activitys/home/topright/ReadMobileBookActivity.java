/*
 * Lists the device's phone contacts once the contacts permission is granted, and opens an SMS
 * draft to the one tapped. initView wires an adapter to the contacts list. On grant, initData's
 * readContacts fills, sorts and redraws that same list, and initListener opens the message. The
 * list object is shared with the adapter and never replaced, which is what lets
 * notifyDataSetChanged show the new rows.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.fragments.HomeFragment;
import com.sollevel.concertapp.info.ContactData;
import com.sollevel.concertapp.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sharing through the phone book: the device's contacts, indexed by their first letter ("#" for
 * any other start); tapping one writes them an SMS with the download link.
 */
public class ReadMobileBookActivity extends BaseActivity {
    private ArrayList<ContactData> contacts = new ArrayList<>();
    private CommonAdapter<ContactData> adapter;
    private ListView listview;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // position indexes contacts directly, since the adapter shows that list in the same order.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contacts.get(position).getPhone()));
                intent.putExtra("sms_body", "快来注册知识产权app，下载地址：" + Config.download);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // requestEachCombined emits one result for all the permissions asked. With only
        // READ_CONTACTS asked, granted reflects that one permission, and on refusal the list stays
        // empty.
        new RxPermissions(this).requestEachCombined(Manifest.permission.READ_CONTACTS)
                .subscribe(permission -> {
                    if (permission.granted) {
                        readContacts();
                    } else {
                        ToastUtil.showShortToast(context, "使用该功能需要允许读取通讯录权限");
                    }
                });
    }

    private void readContacts() {
        // This URI has one row per phone number, so a contact with two numbers is listed twice.
        // The projection puts the name at column 0 and the number at column 1.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor adds nothing, yet the sort and redraw below still run on the empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactData contact = new ContactData();
                contact.setName(cursor.getString(0));
                contact.setPhone(cursor.getString(1));
                // The index is the first character, uppercased, if it is a Latin letter, and
                // otherwise "#". For example, "alice" gives "A"; "7 days" gives "7" and then "#";
                // a null or empty name gives "#" directly.
                String first = contact.getName() == null || contact.getName().isEmpty() ? "#" : contact.getName().substring(0, 1).toUpperCase();
                contact.setIndex(first.matches("[A-Z]") ? first : "#");
                contacts.add(contact);
            }
            cursor.close();
        }
        // The list is sorted once, after every row is read and before the adapter is told, so rows
        // are drawn only in their final order.
        Collections.sort(contacts, HomeFragment.COMPARE_LIKE_PHONE_CONTACTS);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("通讯录");
        listview = findViewById(R.id.listview);
        adapter = new CommonAdapter<ContactData>(context, contacts, R.layout.item_home_topright_readmobilebook) {
            @Override
            public void convert(ViewHolder holder, ContactData item) {
                holder.setText(R.id.index, item.getIndex());
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.tele, item.getPhone());
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_readmobilebook;
    }
}
