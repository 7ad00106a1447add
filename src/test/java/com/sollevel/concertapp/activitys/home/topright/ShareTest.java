/*
 * Covers the share screens under the home page's top-right menu. It tests sharing the app by
 * WeChat, QQ, and text message to a phone-book contact, the personal share page with its music,
 * video and platform links, editing the member card and service entries, and viewing a
 * recommender's entries read-only. Outgoing intents are read from Host.outside through sent(),
 * playback from the media-player log, and saved data straight from the test server's store.
 * PhoneBook is registered under the contacts authority so the contact list has three fixed rows.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {
    /** The phone book: names and numbers as the contacts provider lists them. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with the same three rows, whatever the uri, selection or sort.
         * MatrixCursor takes the caller's projection as its columns and addRow throws if a row's
         * length differs, so the projection must name exactly two columns. Per the asserts, the
         * first value is shown as the name and the second is used as the number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Zhang Wei", "13800000001"});
            cursor.addRow(new Object[]{"王芳", "13800000002"});
            cursor.addRow(new Object[]{"li na", "13800000003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /**
     * Returns the last intent the app sent outside. A chooser is unwrapped to the intent in its
     * EXTRA_INTENT, so the asserts see the real share, SMS or dial intent. It throws an index
     * error if nothing was sent.
     */
    private static Intent sent() {
        Intent intent = Host.outside.get(Host.outside.size() - 1);
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /**
     * Returns the message of the last log entry under the AndroidMediaPlayer tag, which tells
     * which file was played last. It throws if there is no such entry.
     */
    private static String lastPlayed() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AndroidMediaPlayer");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Inserts a row into table with mid set to the member's id, then copies fields in as
     * name-value pairs, so fields must have an even length. The Map.of result is immutable, which
     * is why it is wrapped in a LinkedHashMap first.
     */
    private static Map<String, Object> card(Map<String, Object> member, String table, String... fields) {
        Map<String, Object> row = server.store.insert(table, new LinkedHashMap<>(Map.of("mid", member.get("id"))));
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        return row;
    }

    @Test
    public void theAppIsSharedByWechatOtherAppsAndThePhoneBook() {
        Map<String, Object> member = loggedIn("13913000201");
        // The provider is registered before the share centre starts, so the app's contact queries
        // reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Host.start(ShareCenterActivity.class);
        Host.tap("wechat");
        // The WeChat text carries this member's id as recommend_id. The QQ text below uses a plain
        // download link without it.
        assertEquals("快来注册知识产权app，下载地址：https://app.example/api/share?recommend_id=" + member.get("id"),
                sent().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("onResult", toast());
        Host.tap("qq");
        assertEquals("快来注册知识产权app，下载地址：https://download.example/app", sent().getStringExtra(Intent.EXTRA_TEXT));

        Host.tap("tele");
        assertTrue(Host.top() instanceof ReadMobileBookActivity);
        ListView list = (ListView) Host.find("listview");
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // Rows are ordered by index letter. The lowercase name comes first under L, although
        // lowercase l sorts after uppercase Z in plain string order. The Chinese name ends up last
        // under #.
        assertEquals("L", ((TextView) first.findViewById(R.id.index)).getText().toString());
        assertEquals("li na", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("#", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.index)).getText().toString());
        Host.pick("listview", 1);
        // Row 1 is the first contact PhoneBook returns. Tapping it opens an SMS to that number
        // with the download text as sms_body.
        assertEquals(Uri.parse("smsto:13800000001"), sent().getData());
        assertEquals("快来注册知识产权app，下载地址：https://download.example/app", sent().getStringExtra("sms_body"));
    }

    @Test
    public void mySharePagePlaysMusicSharesItselfAndOpensItsParts() {
        Map<String, Object> member = loggedIn("13913000202");
        member.put("name", "陈思");
        // With is_broker set to 1, the badge reads as broker and lin_sqr is hidden.
        member.put("is_broker", "1");
        Host.start(IWantToShareActivity.class);
        assertEquals("陈思", text("nick"));
        assertEquals("陈思", text("myname"));
        assertEquals("13913000202", text("tele"));
        assertEquals("经纪人", text("jjr_tv"));
        assertEquals(View.GONE, Host.top().findViewById(R.id.lin_sqr).getVisibility());

        Host.tap("play");
        assertTrue(lastPlayed().endsWith("files/share_music.wav"));
        // The play button's drawable switches to the stop icon once the music plays.
        assertEquals(R.mipmap.icon_home_topright_stop, shadowOf(((ImageView) Host.find("play")).getDrawable()).getCreatedFromResId());
        Host.tap("top_right");
        assertEquals("陈思邀请您使用云帆服务平台", sent().getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject is built from the member's name, and the shared link ends with this member's
        // id.
        assertTrue(sent().getStringExtra(Intent.EXTRA_TEXT).endsWith("sharePage?mid=" + member.get("id")));

        Host.tap("video");
        assertTrue(Host.top() instanceof PlayVideoActivity);
        // Video playback is traced through the same media-player log, so its last entry now names
        // share_video.mp4.
        assertTrue(lastPlayed().endsWith("files/share_video.mp4"));
        Host.back();
        Host.tap("platform");
        assertTrue(Host.top() instanceof PlatformActivity);
        assertTrue(shadowOf((WebView) Host.find("richText")).getLastLoadDataWithBaseURL().data.contains("知识产权服务平台"));
    }

    @Test
    public void myProfileCardAndServicesAreSavedAndShownAgain() {
        Map<String, Object> member = loggedIn("13913000203");
        Host.start(IWantToShareActivity.class);
        Host.tap("member");
        assertTrue(Host.top() instanceof MemberInfoActivity);
        Host.type("jg", "浙江杭州");
        Host.tap("top_right_title");
        // Saving checks the truth-confirmation box first and the name second. Neither refusal
        // writes a memberCard row.
        assertEquals("请先对内容真实性负责", toast());
        Host.tap("check");
        Host.tap("top_right_title");
        assertEquals("请填写姓名", toast());
        assertNull(server.store.first("memberCard", "mid", member.get("id")));
        Host.type("name", "周明");
        Host.type("company", "云帆知识产权服务有限公司");
        Host.type("work", "总经理");
        Host.tap("top_right_title");
        assertEquals("保存成功", toast());
        Map<String, Object> card = server.store.first("memberCard", "mid", member.get("id"));
        assertEquals("周明", card.get("name"));
        assertEquals("浙江杭州", card.get("address"));
        assertEquals("总经理", card.get("position"));
        // The card columns differ from the form ids: jg is stored as address, work as position,
        // and company as work.
        assertEquals("云帆知识产权服务有限公司", card.get("work"));
        Host.back();
        Host.tap("member");
        // Reopening the card shows the saved values again.
        assertEquals("云帆知识产权服务有限公司", text("company"));

        Host.back();
        Host.tap("server");
        Host.type("name", "云帆知识产权服务有限公司");
        Host.type("serv", "专利代理、商标注册");
        Host.tap("save");
        assertEquals("保存成功", toast());
        // The service text is stored in the service column of the member's runService row.
        assertEquals("专利代理、商标注册", server.store.first("runService", "mid", member.get("id")).get("service"));
        Host.back();
        Host.tap("server");
        assertEquals("专利代理、商标注册", text("serv"));
    }

    @Test
    public void myRecommendersCardIsShownReadOnly() {
        Map<String, Object> recommender = loggedIn("13913000204");
        recommender.put("name", "刘洋");
        recommender.put("is_partner", "1");
        // The recommender's card and service rows are written straight into the store before the
        // second member logs in.
        card(recommender, "memberCard", "name", "刘洋", "motto", "专注知识产权十年");
        card(recommender, "runService", "name", "洋帆知识产权", "project", "专利交易");
        Map<String, Object> member = loggedIn("13913000205");
        // recommend_id links the second member to the first, and MyRecommendActivity shows the
        // first member's details.
        member.put("recommend_id", recommender.get("id"));
        Host.start(MyRecommendActivity.class);
        assertEquals("刘洋", text("nick"));
        assertEquals("合伙人", text("hhr_tv"));
        Host.tap("call");
        // call dials the recommender's account number.
        assertEquals(Uri.parse("tel:13913000204"), sent().getData());

        Host.tap("grjj");
        assertEquals("专注知识产权十年", text("motto"));
        // On the recommender's card the fields are disabled and the save action is hidden. The
        // service page below hides save too.
        assertFalse(Host.find("motto").isEnabled());
        assertEquals(View.GONE, Host.top().findViewById(R.id.top_right_title).getVisibility());
        Host.back();
        Host.tap("yyfw");
        assertEquals("专利交易", text("project"));
        assertEquals(View.GONE, Host.top().findViewById(R.id.save).getVisibility());
    }

    @Test
    public void withoutARecommenderTheServerSaysSo() {
        loggedIn("13913000206");
        Host.start(MyRecommendActivity.class);
        // With no recommend_id on the member, the page only shows the server's toast.
        assertEquals("暂无推荐人", toast());
    }
}
