/*
 * Tests the square tab of MainActivity in two modes set up by squareTab. A plain user sees anchor
 * grids, a turning banner and a join link. An anchor sees watch lists of users who spent on gifts,
 * plus a do-not-disturb switch. anchor makes another user join the square through
 * /plaza/enterPlaza with a chat price. The no-disturb test checks the switch from the server side,
 * by whether another user's call is refused.
 */
package com.quavedor.touch.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import backend.BackendServer;
import backend.State;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallFriendActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.personal.PersonalDetailActivity;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.activity.square.AnchorCategoryActivity;
import com.quavedor.touch.activity.square.AnchorWebActivity;
import com.quavedor.touch.activity.square.InSquareActivity;
import com.quavedor.touch.http.Constants;
import com.quavedor.touch.http.entity.SquareAnchorCategoryEntity;
import com.quavedor.touch.http.entity.SquareEntity;
import com.quavedor.touch.utils.Md5Utils;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Before;
import org.junit.Test;

public class SquareFragmentTest extends AppTest {
  State s;

  @Before
  public void backendState() {
    // Read before each test, so every test and helper works on the same backend State.
    s = BackendServer.state();
  }

  /** A user who has joined the square. */
  public static int anchor(String name, int sex) {
    int id = BackendServer.state().createUser(name, sex);
    BackendServer.state().call(id, "/plaza/enterPlaza", "chat_price", "10");
    return id;
  }

  /** Logs in an anchor (as the login screen stores it) and opens the square tab. */
  static MainActivity squareTab(boolean anchor, int noDisturb) {
    int me = login("square user");
    if (anchor) {
      BackendServer.state().call(me, "/plaza/enterPlaza", "chat_price", "10", "no_disturb", noDisturb);
      PreferenceUtils.putInt2("is_anchor", 1);
      PreferenceUtils.putInt2("noDisturb", noDisturb);
    }
    MainActivity main = start(MainActivity.class, new Intent());
    // Loading settles after the start and again after the tab switch, so the tab's data is in
    // before returning.
    settle();
    click(main.findViewById(R.id.ib_main_chat));
    settle();
    return main;
  }

  @Test
  public void squareGridsBannerAndJoinPage() {
    int a = anchor("active anchor", 2), o = anchor("official anchor", 1);
    s.setOfficial(o);
    s.addBanner(2, "" + a);
    MainActivity main = squareTab(false, 0);
    AdapterView<?> active = main.findViewById(R.id.gv_square_active);
    // The test does not fix grid order, so it searches for a's row instead of tapping a position.
    for (int i = 0; i < rows(active); i++)
      if (((SquareEntity.ListsBean) active.getAdapter().getItem(i)).getUserId() == a) active.performItemClick(null, i, 0);
    assertEquals("" + a, started(main, PersonalDetailActivity.class).getStringExtra("anchor_id"));
    click(main.findViewById(R.id.tv_square_anchor_list_more_active));
    // The active list's more link passes anchor_type 2.
    assertEquals(2, started(main, AnchorCategoryActivity.class).getIntExtra("anchor_type", 0));
    // an official anchor: in the official grid and its category
    AdapterView<?> official = main.findViewById(R.id.gv_square_official);
    assertEquals(o, ((SquareEntity.ListsBean) official.getAdapter().getItem(0)).getUserId());
    click(main.findViewById(R.id.tv_square_anchor_list_more_official));
    AnchorCategoryActivity category = start(AnchorCategoryActivity.class, started(main, AnchorCategoryActivity.class));
    settle();
    AdapterView<?> officials = category.findViewById(android.R.id.list);
    assertEquals(o, ((SquareAnchorCategoryEntity.ListsBean) officials.getAdapter().getItem(0)).getUserId());

    // the banner turns every 3 s; a tap on a web banner opens its page
    ViewPager banner = main.findViewById(R.id.vp_square);
    int page = banner.getCurrentItem();
    // 3.1 s passes the 3 s turn once, moving the pager by exactly one page.
    advance(3100);
    assertEquals(page + 1, banner.getCurrentItem());
    // banners alternate: a web page's opens the page, an anchor's opens that anchor
    Intent web = null, detail = null;
    // Every pager child must start something; the loop keeps the last web intent and the last
    // anchor intent.
    for (int i = 0; i < banner.getChildCount(); i++) {
      banner.getChildAt(i).performClick();
      Intent opened = nextStarted(main);
      if (opened.getComponent().getClassName().equals(AnchorWebActivity.class.getName())) web = opened;
      else detail = opened;
    }
    assertEquals("" + a, detail.getStringExtra("anchor_id"));
    AnchorWebActivity webPage = start(AnchorWebActivity.class, web);
    assertEquals(Constants.SEVER_URL + "page/square/1", shadowOf((WebView) webPage.findViewById(R.id.wv_anchor_web)).getLastLoadedUrl());

    // join the square: the page from /system/getUrl with a signed query
    assertEquals("入住广场", text(main.getWindow().getDecorView(), R.id.tv_square_right));
    click(main.findViewById(R.id.tv_square_right));
    settle();
    Intent join = started(main, InSquareActivity.class);
    Uri u = Uri.parse(join.getStringExtra("url"));
    // The query is stripped to compare the base URL, then the sign is recomputed as an MD5 over
    // the app id, a fixed key, ts and the MD5 of params, all taken from the URL itself.
    assertEquals(Constants.SEVER_URL + "page/square/1", join.getStringExtra("url").replaceAll("\\?.*", ""));
    assertEquals(Md5Utils.md5(Constants.APP_ID + "YOUR_ACCESS_KEY" + u.getQueryParameter("ts") + Md5Utils.md5(u.getQueryParameter("params"))),
        u.getQueryParameter("sign"));
    InSquareActivity in = start(InSquareActivity.class, join);
    assertEquals(join.getStringExtra("url"), shadowOf((WebView) in.findViewById(R.id.wv_in_square)).getLastLoadedUrl());
  }

  @Test
  public void anchorWatchesRichUsersNearbyAndOnline() {
    int rich = user("rich one"), rich2 = user("rich two"), other = user("other");
    for (int r : new int[] {rich, rich2}) {
      // Each of the two gets 1040 diamonds and sends gift 8 twice to other; other only receives.
      s.addDiamonds(r, 1040);
      s.call(r, "/call/give_gift", "gift_id", 8, "touser_id", other);
      s.call(r, "/call/give_gift", "gift_id", 8, "touser_id", other);
    }
    MainActivity main = squareTab(true, 0);
    assertEquals("广场", text(main.getWindow().getDecorView(), R.id.tv_square_right));
    ListView near = main.findViewById(R.id.lv_common_look);
    // The loop starts at row 1 and taps call only on the row named rich two.
    for (int i = 1; i < rows(near); i++)
      if (text(row(near, i), R.id.tv_common_look_name).equals("rich two")) row(near, i).findViewById(R.id.tv_common_look_call).performClick();
    assertEquals("" + rich2, started(main, CallFriendActivity.class).getStringExtra("call_user_Id"));

    // rich users coming online (code 14) head the online list; a tap opens the one tapped
    s.call(rich, "/member/start");
    s.call(rich2, "/member/start");
    ListView online = main.findViewById(R.id.lv_common_look_online);
    idleUntil("two online", () -> rows(online) == 2);
    online.performItemClick(null, 0, 0);
    // Row 0 is rich2, the one that came online last.
    assertEquals("" + rich2, started(main, PersonalHomeActivity.class).getStringExtra("userid"));
  }

  @Test
  public void doNotDisturbIsSentOnReturningToTheWatchTab() {
    int caller = user("caller");
    s.addDiamonds(caller, 100);
    MainActivity main = squareTab(true, 1);
    int me = PreferenceUtils.getInt2("userId", 0);
    // leaving the watch tab and coming back keeps the switch as it shows (on)
    click(main.findViewById(R.id.tv_square_right));
    click(main.findViewById(R.id.tv_square_right));
    settle();
    // With do-not-disturb on, the caller's call is refused with this message.
    assertEquals("the anchor is not available", refused(caller, "/plaza/callodcast", "touser_id", me));
    // switched off and sent, at once and again on returning
    click(main.findViewById(R.id.sw_square_left));
    settle();
    s.call(caller, "/plaza/callodcast", "touser_id", me);
    // The accepted call is closed with match_id 0 before the next try.
    s.call(caller, "/call/close", "match_id", 0);
    click(main.findViewById(R.id.tv_square_right));
    click(main.findViewById(R.id.tv_square_right));
    settle();
    // After another leave and return the switch must still be sent as off, so this call is
    // accepted too.
    s.call(caller, "/plaza/callodcast", "touser_id", me);
  }
}
