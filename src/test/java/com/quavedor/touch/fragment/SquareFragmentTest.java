package com.quavedor.touch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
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
import com.quavedor.touch.http.entity.SquareEntity;
import com.quavedor.touch.utils.Md5Utils;
import com.quavedor.touch.utils.PreferenceUtils;
import java.time.Duration;
import org.junit.Test;

public class SquareFragmentTest extends AppTest {

  /** A user who has joined the square. */
  public static int anchor(String name, int sex) {
    State s = BackendServer.state();
    int id = s.createUser(name, sex);
    s.call(id, "/plaza/enterPlaza", "chat_price", "10");
    return id;
  }

  static MainActivity squareTab() {
    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    click(main.findViewById(R.id.ib_main_chat));
    settle();
    return main;
  }

  static String started(MainActivity main) {
    return nextStarted(main).getComponent().getClassName();
  }

  @Test
  public void squareGridsBannerAndJoinPage() {
    int a = anchor("active anchor", 2);
    login("viewer");
    MainActivity main = squareTab();
    assertEquals("入住广场", ((TextView) main.findViewById(R.id.tv_square_right)).getText().toString());

    AdapterView<?> active = main.findViewById(R.id.gv_square_active);
    int pos = -1;
    for (int i = 0; i < active.getAdapter().getCount(); i++)
      if (((SquareEntity.ListsBean) active.getAdapter().getItem(i)).getUserId() == a) pos = i;
    active.performItemClick(null, pos, 0);
    Intent detail = nextStarted(main);
    assertEquals(PersonalDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(String.valueOf(a), detail.getStringExtra("anchor_id"));
    click(main.findViewById(R.id.tv_square_anchor_list_more_active));
    Intent more = nextStarted(main);
    assertEquals(AnchorCategoryActivity.class.getName(), more.getComponent().getClassName());
    assertEquals(2, more.getIntExtra("anchor_type", 0));

    // the banner turns every 3 s; a tap on a web banner opens its page
    ViewPager banner = main.findViewById(R.id.vp_square);
    int page = banner.getCurrentItem();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    assertEquals(page + 1, banner.getCurrentItem());
    banner.getChildAt(0).performClick();
    Intent web = nextStarted(main);
    assertEquals(AnchorWebActivity.class.getName(), web.getComponent().getClassName());
    AnchorWebActivity webPage = start(AnchorWebActivity.class, web);
    assertEquals(web.getStringExtra("web_path"), shadowOf((WebView) webPage.findViewById(R.id.wv_anchor_web)).getLastLoadedUrl());
    assertTrue(web.getStringExtra("web_path").startsWith(Constants.SEVER_URL));

    // join the square: the page from /system/getUrl with a signed query
    click(main.findViewById(R.id.tv_square_right));
    settle();
    Intent join = nextStarted(main);
    assertEquals(InSquareActivity.class.getName(), join.getComponent().getClassName());
    String url = join.getStringExtra("url");
    Uri u = Uri.parse(url);
    assertEquals(Constants.SEVER_URL + "page/square/1", url.substring(0, url.indexOf('?')));
    assertEquals(Md5Utils.md5(Constants.APP_ID + "YOUR_ACCESS_KEY" + u.getQueryParameter("ts") + Md5Utils.md5(u.getQueryParameter("params"))),
        u.getQueryParameter("sign"));
    InSquareActivity in = start(InSquareActivity.class, join);
    assertEquals(url, shadowOf((WebView) in.findViewById(R.id.wv_in_square)).getLastLoadedUrl());
  }

  @Test
  public void anchorWatchesRichUsersNearbyAndOnline() {
    State s = BackendServer.state();
    int rich = s.createUser("rich one", 1), rich2 = s.createUser("rich two", 1), other = s.createUser("other", 2);
    for (int r : new int[] {rich, rich2}) {
      s.addDiamonds(r, 1040);
      s.call(r, "/call/give_gift", "gift_id", 8, "touser_id", other);
      s.call(r, "/call/give_gift", "gift_id", 8, "touser_id", other);
    }
    int me = login("anchor watching");
    s.call(me, "/plaza/enterPlaza", "chat_price", "10");
    PreferenceUtils.putInt2("is_anchor", 1);
    MainActivity main = squareTab();
    assertEquals("广场", ((TextView) main.findViewById(R.id.tv_square_right)).getText().toString());

    ListView near = main.findViewById(R.id.lv_common_look);
    ListAdapter rows = near.getAdapter();
    int row = -1;
    for (int i = 1; i < rows.getCount(); i++)
      if (((TextView) rows.getView(i, null, near).findViewById(R.id.tv_common_look_name)).getText().toString().equals("rich two")) row = i;
    rows.getView(row, null, near).findViewById(R.id.tv_common_look_call).performClick();
    Intent call = nextStarted(main);
    assertEquals(CallFriendActivity.class.getName(), call.getComponent().getClassName());
    assertEquals(String.valueOf(rich2), call.getStringExtra("call_user_Id"));

    // rich users coming online (code 14) head the online list; a tap opens the one tapped
    s.call(rich, "/member/start");
    s.call(rich2, "/member/start");
    ListView online = main.findViewById(R.id.lv_common_look_online);
    idleUntil("two online", () -> online.getAdapter() != null && online.getAdapter().getCount() == 2);
    online.performItemClick(null, 0, 0);
    Intent home = nextStarted(main);
    assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(String.valueOf(rich2), home.getStringExtra("userid"));
  }

  @Test
  public void doNotDisturbIsSentOnReturningToTheWatchTab() {
    State s = BackendServer.state();
    int caller = s.createUser("caller", 1);
    s.addDiamonds(caller, 100);
    int me = login("anchor busy");
    s.call(me, "/plaza/enterPlaza", "chat_price", "10", "no_disturb", 1);
    PreferenceUtils.putInt2("is_anchor", 1);
    PreferenceUtils.putInt2("noDisturb", 1);
    MainActivity main = squareTab();
    // leaving the watch tab and coming back keeps the switch as it shows (on)
    click(main.findViewById(R.id.tv_square_right));
    click(main.findViewById(R.id.tv_square_right));
    settle();
    try {
      s.call(caller, "/plaza/callodcast", "touser_id", me);
      fail("a do-not-disturb anchor took a call");
    } catch (IllegalStateException expected) {
      assertEquals("the anchor is not available", expected.getMessage());
    }
    // switched off and sent
    click(main.findViewById(R.id.sw_square_left));
    click(main.findViewById(R.id.tv_square_right));
    click(main.findViewById(R.id.tv_square_right));
    settle();
    s.call(caller, "/plaza/callodcast", "touser_id", me);
  }
}
