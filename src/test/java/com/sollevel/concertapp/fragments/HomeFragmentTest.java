/*
 * Tests of MainActivity's home tab: its headline marquee, its banner pages, the ten module
 * buttons, the IPR link list and the scan button with and without camera permission. Each test
 * logs in, starts MainActivity through Host and drives views by id name, checking which activity
 * Host has on top after each tap and returning with Host.back. Web pages are checked by walking
 * down to the WebView of the top screen and reading the last URL Robolectric recorded for it,
 * compared with server.base plus a file path.
 */
package com.sollevel.concertapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.activitys.home.copyright.CopyrightRegistrationActivity;
import com.sollevel.concertapp.activitys.home.identify.IdentifyActivity;
import com.sollevel.concertapp.activitys.home.knowledge.KnowledgeInheritanceActivity;
import com.sollevel.concertapp.activitys.home.logobh.LogoProtectApplyActivity;
import com.sollevel.concertapp.activitys.home.papers.PublishPapersActivity;
import com.sollevel.concertapp.activitys.home.patent.PatentApplyActivity;
import com.sollevel.concertapp.activitys.home.trademark.TradeMarkActivity;
import com.sollevel.concertapp.activitys.home.wgsjbh.WgsjbhApplyActivity;
import com.sollevel.concertapp.activitys.home.zczz.ZczzApplyActivity;
import com.sollevel.concertapp.activitys.home.zyjsbh.ZyjsbhActivity;
import com.sollevel.concertapp.web.CommonActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {
    /**
     * Reads the shown view with that id, searched from the topmost window down, so after a tap it
     * reads the newly opened screen or dialog.
     */
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** The address the web screen on top loaded. */
    private static String loaded() {
        // Walks down from the lin container through first children until a WebView; a leaf on that
        // path that is not a WebView makes the cast throw.
        View view = Host.top().findViewById(com.sollevel.concertapp.R.id.lin);
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return shadowOf((WebView) view).getLastLoadedUrl();
    }

    /** Taps the banner page showing item n. */
    private static void tapBanner(int n) {
        // The banner's first child is taken as its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) Host.find("convenientBanner")).getChildAt(0);
        // No smooth scroll, so the pager sits at item n once the looper settles.
        pager.setCurrentItem(n, false);
        Host.settle();
        View page = null;
        // Pager children are not kept in item order; the page is the child whose layout params
        // position equals n, the same test Host.children uses. If none matches, page stays null
        // and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ((int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == n) {
                page = pager.getChildAt(i);
            }
        }
        page.performClick();
        Host.settle();
    }

    @Test
    public void theHomeFeedOpensBannersModulesAndHeadlines() {
        loggedIn("13913000101");
        Host.start(MainActivity.class);
        assertEquals("云帆服务平台", text("top_title"));
        ViewGroup marquee = (ViewGroup) Host.find("xmarqueeview");
        assertEquals(3, marquee.getChildCount());
        assertEquals("地理标志产品保护办法修订", ((TextView) marquee.getChildAt(0)).getText().toString());

        tapBanner(0);
        assertTrue(Host.top() instanceof CommonActivity);
        assertEquals("知识产权服务平台", text("top_title"));
        assertEquals(server.base + "files/site.html", loaded());
        Host.back();
        // Unlike banner 0, banner 2 must open no screen.
        tapBanner(2);
        assertTrue(Host.top() instanceof MainActivity);

        // Expected screens in module order, five per grid row.
        Class<?>[] screens = {PatentApplyActivity.class, TradeMarkActivity.class, CopyrightRegistrationActivity.class,
                KnowledgeInheritanceActivity.class, PublishPapersActivity.class, IdentifyActivity.class, ZyjsbhActivity.class,
                WgsjbhApplyActivity.class, LogoProtectApplyActivity.class, ZczzApplyActivity.class};
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screens.length; i++) {
            // Modules 0 to 4 sit in gridlin1 and 5 to 9 in gridlin2; i % 5 gives the column, so i
            // = 7 is child 2 of gridlin2 and must open WgsjbhApplyActivity.
            ViewGroup row = (ViewGroup) Host.find(i < 5 ? "gridlin1" : "gridlin2");
            View module = row.getChildAt(i % 5);
            // Each module's label is collected in tap order and compared with all ten labels at
            // the end.
            names.add(((TextView) module.findViewById(com.sollevel.concertapp.R.id.name)).getText().toString());
            module.performClick();
            Host.settle();
            assertEquals(screens[i], Host.top().getClass());
            // Only this module is checked for an extra, its id "7".
            if (Host.top() instanceof ZyjsbhActivity) {
                assertEquals("7", Host.top().getIntent().getStringExtra("id"));
            }
            // Back must return to MainActivity before the next module, since the rows are found
            // again on the top screen.
            Host.back();
            assertTrue(Host.top() instanceof MainActivity);
        }
        assertEquals(List.of("专利申请", "商标注册", "版权登记", "知识传承", "论文发表", "产品认证", "专有技术保护", "外观设计保护", "标识保护", "资产评估"), names);
    }

    @Test
    public void theIprButtonListsPartnerLinksThatOpenAsPages() {
        loggedIn("13913000192");
        Host.start(MainActivity.class);
        // The IPR screen's title view has the id title rather than top_title.
        Host.tap("btn_return");
        assertEquals("IPR", text("title"));
        // Item 1 of the link grid must open the trademark link as a web page.
        Host.pick("gridview", 1);
        assertTrue(Host.top() instanceof CommonActivity);
        assertEquals("商标注册", text("top_title"));
        assertEquals(server.base + "files/link_trademark_office.html", loaded());
    }

    @Test
    public void aScannedQrCodeOpensAsAPage() {
        loggedIn("13913000191");
        // Set before the app starts; the image list used below is expected to end with
        // qr-site.png.
        System.setProperty("stubs.pick.dir", "stubs/pick");
        Host.start(MainActivity.class);
        // The first tap only checks that the scanner opens and that back returns home.
        Host.tap("top_right");
        assertTrue(Host.top() instanceof CaptureActivity);
        Host.back();
        assertTrue(Host.top() instanceof MainActivity);

        Host.tap("top_right");
        // The picker's list is reached by position: second child of the first child of the content
        // frame, with file names as its items.
        ListView images = (ListView) ((ViewGroup) ((ViewGroup) Host.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        int qr = images.getAdapter().getCount() - 1;
        assertEquals("qr-site.png", images.getAdapter().getItem(qr));
        images.performItemClick(images.getAdapter().getView(qr, null, images), qr, qr);
        Host.settle();
        assertTrue(Host.top() instanceof CommonActivity);
        assertEquals("扫一扫", text("top_title"));
        // Here the address is a fixed literal rather than server.base, and the toast must show the
        // same text.
        assertEquals("http://127.0.0.1:8080/files/site.html", loaded());
        assertEquals("http://127.0.0.1:8080/files/site.html", toast());
    }

    @Test
    public void withoutTheCameraPermissionTheScanAsksForItFirst() {
        loggedIn("13913000190");
        Activity main = Host.start(MainActivity.class);
        // Host.start grants every permission the manifest asks for, so the camera is denied only
        // after it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Host.tap("top_right");
        // Without the permission no scanner opens.
        assertTrue(Host.top() instanceof MainActivity);
        // main was kept from start so its last permission request can be read; CAMERA must be
        // among the requested permissions.
        assertTrue(List.of(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }
}
