/*
 * Tests the video call screen against the in-process backend and its IM and video engine classes.
 * Most tests reach a call through matchCall, which builds on StartVideoActivityTest.matched. It
 * lets the peer press chu first, presses chu here, starts the VideoActivity this phone launched,
 * and has the peer agree to the outgoing call. From then on the peer acts through backend calls on
 * the shared State s, and the test reads the screen, the latest popup, the showing dialog and the
 * private gift choice. Time moves by stepping the main looper clock.
 */
package com.quavedor.touch.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import backend.BackendServer;
import backend.State;
import com.google.gson.JsonObject;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nrtc.video2.engine.VideoEngine;
import com.netease.nrtc.video2.receiver.VideoReceiver;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.service.DownLoadManagerService;
import com.quavedor.touch.utils.PreferenceUtils;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class VideoActivityTest extends AppTest {
  /**
   * Backend state, fetched before each test and used for both users' requests and balances.
   */
  State s;
  /**
   * User ids: me is set when a test logs in, and peer is set by backendState and replaced by tests
   * that need a further call.
   */
  int me, peer;

  @Before
  public void backendState() {
    s = BackendServer.state();
    // The peer exists before any login here, so it can already be in the pool when matching
    // starts.
    peer = s.createUser("peer", 2);
  }

  VideoActivity matchCall() {
    me = login("me");
    return matchCall(peer);
  }

  /** A random-match call: paired, both pressed chu, this phone called and the peer's phone took it. */
  public static VideoActivity matchCall(int peer) {
    StartVideoActivity sv = StartVideoActivityTest.matched(peer, new Intent().putExtra("gender", 0));
    // The peer presses chu first, so this phone's press makes it the caller.
    BackendServer.state().call(peer, "/match/chu", "match_id", 0);
    click(sv.findViewById(R.id.iv_start_video_chu));
    settle();
    VideoActivity v = start(VideoActivity.class, started(sv, VideoActivity.class));
    // Agrees to the most recent outgoing call, which exists only once VideoActivity has started,
    // so this step must follow the start.
    NimServer.calleeAck(NimServer.lastOutgoingChatId(), AVChatEventType.CALLEE_ACK_AGREE.getValue());
    settle();
    return v;
  }

  static void idleFor(int seconds) {
    // Runs the main looper tasks that fall due within the given seconds, then settles.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    settle();
  }

  static String text(VideoActivity v, int id) {
    return text(v.getWindow().getDecorView(), id);
  }

  static int shown(VideoActivity v, int id) {
    return v.findViewById(id).getVisibility();
  }

  static int chosenGift(VideoActivity v) {
    try {
      // giftId is private, so reflection reads the current choice; if the field is missing, the
      // lookup fails and every caller gets an AssertionError.
      java.lang.reflect.Field f = VideoActivity.class.getDeclaredField("giftId");
      f.setAccessible(true);
      return f.getInt(v);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Opens the gift panel, chooses this gift on the grid and sends it: the panel. */
  public static View sendGift(VideoActivity v, int gift) {
    click(v.findViewById(R.id.ib_video_gift));
    View panel = popup().getContentView();
    ViewPager pages = panel.findViewById(R.id.gift_popup_vp);
    // The gift pager may hold several pages; the page whose adapter has exactly 8 items is taken
    // as the gift grid, and if none has 8, grid stays null and the click below throws.
    AdapterView<?> grid = null;
    for (int i = 0; i < pages.getChildCount(); i++)
      if (((AdapterView<?>) pages.getChildAt(i)).getCount() == 8) grid = (AdapterView<?>) pages.getChildAt(i);
    // Gift ids start at 1 and grid positions at 0, so gift 2 is clicked at position 1.
    grid.performItemClick(grid.getChildAt(gift - 1), gift - 1, 0);
    // Sending only after the field holds this gift makes the send below use it.
    idleUntil("the choice (made on another thread)", () -> chosenGift(v) == gift);
    click(panel.findViewById(R.id.video_gift_send));
    settle();
    return panel;
  }

  static PopupWindow popup() {
    settle();
    // The popup comes from the application shadow, so it is the latest popup shown anywhere, not
    // only in v.
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  static MaterialDialog dialog() {
    MaterialDialog d = null;
    // Keeps the last MaterialDialog that is still showing and returns null when none is, which
    // lets a test prove no warning has appeared yet.
    for (android.app.Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof MaterialDialog && x.isShowing()) d = (MaterialDialog) x;
    return d;
  }

  /** Runs the clock until the call's time shows t (Robolectric's frames move its clock a little too). */
  static void clockTo(VideoActivity v, String t) {
    // Steps 100 ms at a time, up to 1000 steps (100 s of clock), then asserts, so a time that is
    // never reached fails showing the last text.
    for (int i = 0; i < 1000 && !text(v, R.id.tv_video_time).equals(t); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(t, text(v, R.id.tv_video_time));
  }

  @Test
  public void matchCallCountsDownWarnsAtFifteenAndClosesAtZero() {
    VideoActivity v = matchCall();
    // After one second the match call shows 59, so it counts down from one minute.
    idleFor(1);
    assertEquals("00:00:59", text(v, R.id.tv_video_time));
    clockTo(v, "00:00:16");
    // No warning is shown at 16 s; it appears at 15.
    assertEquals(null, dialog());
    clockTo(v, "00:00:15");
    assertEquals("聊天只剩15秒", dialog().getTitleView().getText().toString());
    clockTo(v, "00:00:01");
    assertFalse(v.isFinishing());
    // Two more seconds take the clock past zero and the screen finishes.
    idleFor(2);
    assertTrue(v.isFinishing());
    refused(me, "/call/connect", "match_id", 0, "channelid", ""); // closed on the server
  }

  @Test
  public void friendCallCountsUpWithoutMask() {
    int friend = user("friend");
    me = login("caller");
    // With the friend flag at 2 before the start, the blur and the add-friend button stay hidden
    // and the time counts up.
    PreferenceUtils.putInt2("isfriend", 2);
    VideoActivity v = start(VideoActivity.class, new Intent().putExtra("account", "" + friend).putExtra("state", 2));
    settle();
    assertEquals(View.GONE, shown(v, R.id.iv_video_blur_background));
    assertEquals(View.GONE, shown(v, R.id.tv_video_add_friends));
    idleFor(3);
    assertEquals("00:00:03", text(v, R.id.tv_video_time));
    // At 1:15 the friend call is still open, past the minute a match call lasts.
    clockTo(v, "00:01:15");
    assertFalse(v.isFinishing());
  }

  @Test
  public void giftsSentAndReceivedChangeBalancesAndPlayFromTheDownloadedFiles() {
    VideoActivity v = matchCall();
    // Creating the download service fetches the gift files; the wait ends once each of the 8 gifts
    // has both a webp and an mp3 path saved in preferences.
    Robolectric.buildService(DownLoadManagerService.class).create();
    idleUntil("gift files", () -> {
      for (int g = 1; g <= 8; g++)
        if (PreferenceUtils.getString2(g + "webp", "").isEmpty() || PreferenceUtils.getString2(g + "mp3", "").isEmpty()) return false;
      return true;
    });
    s.addDiamonds(me, 7);
    View panel = sendGift(v, 2); // 5 diamonds, 30 s
    // 7 − 5 leaves 2 diamonds, which the panel's price field also shows, and the call time reads
    // 30 s.
    assertEquals(2, s.diamonds(me));
    assertEquals("2", text(panel, R.id.video_gift_recharge_price));
    assertEquals("00:00:30", text(v, R.id.tv_video_time));
    assertEquals(View.VISIBLE, shown(v, R.id.iv_video_gift_webp));
    idleFor(5);
    // The gift animation is hidden again within five seconds.
    assertEquals(View.GONE, shown(v, R.id.iv_video_gift_webp));

    // not enough diamonds: nothing is sent
    click(v.findViewById(R.id.ib_video_gift));
    click(panel.findViewById(R.id.video_gift_send));
    settle();
    assertEquals("剩余钻石不足", toast());
    assertEquals(2, s.diamonds(me));

    // the peer's gift (code 3) plays here and lengthens the call
    s.addDiamonds(peer, 1);
    String before = text(v, R.id.tv_video_time);
    // The peer spends its single diamond on gift 1, leaving 0.
    s.call(peer, "/call/give_gift", "gift_id", 1, "touser_id", me, "match_id", 0);
    settle();
    assertEquals(0, s.diamonds(peer));
    assertEquals(View.VISIBLE, shown(v, R.id.iv_video_gift_webp));
    // A plain string comparison orders these times because each HH:MM:SS field has a fixed width.
    assertTrue(text(v, R.id.tv_video_time).compareTo(before) > 0);
  }

  @Test
  public void wishGiftAskedForAndReceived() {
    VideoActivity v = matchCall();
    click(v.findViewById(R.id.ib_video_pray));
    PopupWindow wish = popup();
    assertTrue(wish.isShowing());
    android.support.v7.widget.RecyclerView list = wish.getContentView().findViewById(R.id.video_requestgift_recycle);
    // The wish list holds 8 gifts; tapping the first one sends the request and closes the popup.
    assertEquals(8, list.getAdapter().getItemCount());
    list.getChildAt(0).performClick();
    settle();
    assertFalse(wish.isShowing());

    // The peer asks this user for gift 2, which shows a toast with the peer's nickname and adds
    // the pray gift dialog fragment.
    s.call(peer, "/call/seek_gift", "seek_id", 2, "touser_id", me);
    settle();
    assertEquals("peer asks you for a kiss", toast());
    assertTrue(v.getFragmentManager().findFragmentByTag("prayGiftDialogFragment") != null);
  }

  @Test
  public void maskTakenOffAndPutOnByThePeer() {
    VideoActivity v = matchCall();
    click(v.findViewById(R.id.ib_video_face));
    View sheet = v.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
    click(sheet.findViewById(R.id.cb_bottom_dialog_face_none));
    settle();
    // Choosing no mask stores 1 under mask_text.
    assertEquals(1, PreferenceUtils.getInt2("mask_text", 0));

    View blur = v.findViewById(R.id.iv_video_blur_background);
    // A mask_type of 0 from the peer hides the blur, and 2 shows it again.
    s.call(peer, "/call/remove", "touser_id", me, "mask_type", 0);
    settle();
    assertEquals(View.GONE, blur.getVisibility());
    s.call(peer, "/call/remove", "touser_id", me, "mask_type", 2);
    settle();
    assertEquals(View.VISIBLE, blur.getVisibility());
  }

  @Test
  public void friendRequestInTheCallAndItsAnswer() {
    VideoActivity v = matchCall();
    click(v.findViewById(R.id.tv_video_add_friends));
    settle();
    // The request reaches the backend: the peer's apply list holds this user's id.
    assertTrue(s.call(peer, "/commun/friend_apply").contains("\"user_id\":" + me));
    s.call(peer, "/call/addfriend", "touser_id", me, "agree", 1);
    settle();
    assertEquals("同意", toast());
    // The peer's agreement sets isfriend to 1 and hides the add-friend button.
    assertEquals(1, PreferenceUtils.getInt2("isfriend", 0));
    assertEquals(View.GONE, shown(v, R.id.tv_video_add_friends));
  }

  @Test
  public void rankingPanelOpensAfterItsTimeAndToggles() {
    // Before this call the peer gives a third user gift 2 for 5 diamonds, which is the reward
    // value the ranking panel shows; the expected position is read from the backend rather than
    // fixed.
    s.addDiamonds(peer, 5);
    s.call(peer, "/call/give_gift", "gift_id", 2, "touser_id", s.createUser("fan", 1), "match_id", 0);
    VideoActivity v = matchCall();
    JsonObject rank = api(me, "/call/ranking", "touser_id", peer).getAsJsonObject("data");
    View panel = v.findViewById(R.id.ll_video_user_ranking);
    assertEquals(View.GONE, panel.getVisibility());
    // The panel is hidden at first and shows after five seconds; its button then hides and shows
    // it again.
    idleFor(5);
    assertEquals(View.VISIBLE, panel.getVisibility());
    assertEquals("5", text(v, R.id.tv_video_reward_value));
    assertEquals("排名: " + rank.get("reward_ranking").getAsInt(), text(v, R.id.tv_video_reward_ranking));
    click(v.findViewById(R.id.bt_video_user_ranking));
    assertEquals(View.GONE, panel.getVisibility());
    click(v.findViewById(R.id.bt_video_user_ranking));
    assertEquals(View.VISIBLE, panel.getVisibility());
  }

  @Test
  public void requestToCloseTheBlurBothWays() {
    VideoActivity v = matchCall();
    idleFor(10);
    click(v.findViewById(R.id.ib_video_hand));
    settle();
    // Confirms this side's request to close the blur.
    dialog().getActionButton(DialogAction.POSITIVE).performClick();
    settle();
    // the peer agrees: its diamonds pay the gift, the blur goes and the gift plays here
    s.addDiamonds(peer, 10);
    s.call(peer, "/call/request_agree", "touser_id", me, "match_id", 0);
    settle();
    assertEquals(0, s.diamonds(peer));
    assertEquals(View.GONE, shown(v, R.id.iv_video_blur_background));
    assertEquals(View.VISIBLE, shown(v, R.id.iv_video_gift_webp));

    // the peer asks; this side agrees and pays
    s.addDiamonds(me, 10);
    s.call(peer, "/call/request_close", "touser_id", me);
    settle();
    dialog().getActionButton(DialogAction.POSITIVE).performClick();
    settle();
    assertEquals(0, s.diamonds(me));
    // Once this side has agreed and paid its 10 diamonds, the face button is disabled.
    assertFalse(v.findViewById(R.id.ib_video_face).isEnabled());
  }

  @Test
  public void rechargeGridOrdersAndAlipayAnswersUnpaid() {
    VideoActivity v = matchCall();
    click(v.findViewById(R.id.ib_video_gift));
    click(popup().getContentView().findViewById(R.id.ll_video_gift_recharge_click));
    AdapterView<?> grid = popup().getContentView().findViewById(R.id.video_recharge_gridview);
    // The first grid item is the 60-diamond offer; the order popup takes the grid's place, so
    // popup() is read again.
    grid.performItemClick(null, 0, 0);
    View order = popup().getContentView();
    assertEquals("60", text(order, R.id.video_popup_recharge_diamond));
    click(order.findViewById(R.id.rl_alipay));
    // The payment answer arrives later, so the test waits for a toast; no diamonds are credited.
    idleUntil("the payment answer", () -> toast() != null);
    assertEquals("支付失败", toast());
    assertEquals(0, s.diamonds(me));
  }

  @Test
  public void hangUpByEitherSide() {
    VideoActivity v = matchCall();
    click(v.findViewById(R.id.ib_video_exit));
    settle();
    assertTrue(v.isFinishing());
    // The read uses 1 as its default, so the 0 proves hanging up wrote the flag.
    assertEquals(0, PreferenceUtils.getInt2("flag_friend", 1));

    // A new peer for the second call; matchCall() reads the updated field.
    peer = s.createUser("peer 2", 2);
    VideoActivity w = matchCall();
    // The peer closes the call: this side shows a toast, starts the main screen and finishes.
    s.call(peer, "/call/close", "match_id", 0);
    settle();
    assertEquals("对方已挂断", toast());
    started(w, MainActivity.class);
    assertTrue(w.isFinishing());
  }

  @Test
  public void callRunsTheVideoEngineReceivingThePeerUntilHangUp() {
    VideoActivity v = matchCall();
    VideoEngine engine = AVChatManager.getInstance().videoEngine();
    // The engine runs as this user, and the peer's receiver is keyed by the peer's id widened to
    // long.
    assertEquals(me, engine.localUid);
    VideoReceiver receiver = (VideoReceiver) engine.receivers.receiverMap.get((long) peer);
    assertTrue(receiver.isReceiving());
    click(v.findViewById(R.id.ib_video_exit));
    settle();
    // Hanging up empties the receiver map, stops the receiver and removes the engine from the
    // manager.
    assertTrue(engine.receivers.receiverMap.isEmpty());
    assertFalse(receiver.isReceiving());
    assertNull(AVChatManager.getInstance().videoEngine());

    // the peer hangs up the next call: it ends on this phone too
    peer = s.createUser("peer 2", 2);
    matchCall(peer);
    engine = AVChatManager.getInstance().videoEngine();
    receiver = (VideoReceiver) engine.receivers.receiverMap.get((long) peer);
    s.call(peer, "/call/close", "match_id", 0);
    settle();
    assertTrue(engine.receivers.receiverMap.isEmpty());
    assertFalse(receiver.isReceiving());
    assertNull(AVChatManager.getInstance().videoEngine());
    matchCall(peer = s.createUser("peer 3", 2)); // and the call after that has its own engine
    assertTrue(((VideoReceiver) AVChatManager.getInstance().videoEngine().receivers.receiverMap.get((long) peer)).isReceiving());
  }
}
