/*
 * Checks the patent-law reader. The home banner opens a category list, the first category is shown
 * by default with its articles, picking another category swaps the articles, and picking an
 * article opens its detail page. A second test opens an article id with no record and expects the
 * server's message, with the page keeping its default title.
 */
package com.sollevel.concertapp.activitys.home.xiehui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ZhuanLiFaTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /**
     * Builds a fresh view for every adapter position and reads its title text, so the result is
     * exactly what the list would show, in adapter order, even for rows not laid out.
     */
    private static List<String> rows(String id) {
        ListView list = (ListView) Host.find(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return rows;
    }

    @Test
    public void theLawIsReadByCategoryAndArticle() {
        loggedIn("13913000291");
        Host.start(MainActivity.class);
        Host.tap("banner");
        assertTrue(Host.top() instanceof ZhuanLiFaActivity);
        assertEquals(List.of("总则", "授予专利权的条件", "专利权的保护"), rows("listview1"));
        // The heading shows the first category because nothing has been picked yet.
        assertEquals("总则", text("name"));
        assertEquals(List.of("第一条", "第二条"), rows("listview2"));

        // Row index 2 is the third category, so both the heading and the article list must change.
        Host.pick("listview1", 2);
        assertEquals("专利权的保护", text("name"));
        assertEquals(List.of("第六十四条", "第六十五条"), rows("listview2"));
        Host.pick("listview2", 0);
        assertTrue(Host.top() instanceof ZhuanLiFaDetailActivity);
        assertEquals("第六十四条", text("top_title"));
        assertTrue(text("richText").contains("保护范围以其权利要求的内容为准"));
    }

    @Test
    public void anArticleThatIsGoneShowsTheServersWord() {
        // Started directly, without login, so only the id extra decides what is loaded.
        Host.start(ZhuanLiFaDetailActivity.class, new Intent().putExtra("id", "999"));
        assertEquals("法规不存在", toast());
        // When the lookup fails the title stays at the page's default text.
        assertEquals("专利法", text("top_title"));
    }
}
