/*
 * Runs the anchor-category screen against the test backend. It seeds anchors, pages the grid by
 * pulling up and refreshes it by pulling down, then filters by sex through the popup, and finally
 * checks that tapping an item starts the personal-detail screen for that anchor. pageSize asks the
 * backend for expected counts, and drag builds the touch gestures.
 */
package com.quavedor.touch.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalDetailActivity;
import com.quavedor.touch.fragment.SquareFragmentTest;
import com.quavedor.touch.http.entity.SquareAnchorCategoryEntity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AnchorCategoryActivityTest extends AppTest {

  /**
   * Fetches, as user me, the given page of the type 2, sex 0 list and returns its length, so the
   * assertions follow the backend's paging rather than a fixed number.
   */
  static int pageSize(int me, int page) {
    return api(me, "/plaza/podcastLists", "type", 2, "sex", 0, "page", page).getAsJsonArray("lists").size();
  }

  /**
   * Sends a down, two moves and an up at x = 100, spaced 10 ms apart, with the first move at the
   * midpoint: a drag from 300 to 50 passes through 175 and is an upward pull.
   */
  static void drag(View v, float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
  }

  @Test
  public void pagesFilterBySexAndOpenTheTappedAnchor() {
    // Twenty-one anchors, one more than the 20 on the first page, so page 2 is not empty; i = 0,
    // 3, …, 18 (seven anchors) get sex 2 and the rest get 1, so both sex filters have matches.
    for (int i = 0; i < 21; i++) SquareFragmentTest.anchor("active " + i, i % 3 == 0 ? 2 : 1);
    int me = login("browser");
    AnchorCategoryActivity a = start(AnchorCategoryActivity.class, new Intent().putExtra("anchor_type", 2));
    settle();
    // The drags go to the pull container, while the grid inside it holds the adapter that is
    // counted.
    View pull = a.findViewById(R.id.gv_category_anchor);
    GridView grid = a.findViewById(android.R.id.list);
    assertEquals(20, grid.getAdapter().getCount());

    // pull up at the end: page 2 is added
    grid.setSelection(grid.getCount() - 1);
    // Drains the main looper so the selection is applied before the drag starts.
    shadowOf(Looper.getMainLooper()).idle();
    drag(pull, 300, 50);
    settle();
    // With only the 21 seeded anchors, this expects 20 + 1 = 21.
    assertEquals(20 + pageSize(me, 2), grid.getAdapter().getCount());
    // pull down at the top: page 1 again
    grid.setSelection(0);
    shadowOf(Looper.getMainLooper()).idle();
    drag(pull, 50, 300);
    settle();
    assertEquals(20, grid.getAdapter().getCount());
    // "all" shows what the refresh left: page 1 only
    click(a.findViewById(R.id.iv_category_anchor_sex_change));
    click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_change_sex_all));
    assertEquals(20, grid.getAdapter().getCount());

    // one sex only (the other than the first anchor's); the tapped anchor is the one shown
    int sex = ((SquareAnchorCategoryEntity.ListsBean) grid.getAdapter().getItem(0)).getSex() == 2 ? 1 : 2;
    click(a.findViewById(R.id.iv_category_anchor_sex_change));
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    click(popup.getContentView().findViewById(sex == 2 ? R.id.popup_change_sex_female : R.id.popup_change_sex_male));
    assertTrue(grid.getAdapter().getCount() > 0);
    for (int i = 0; i < grid.getAdapter().getCount(); i++)
      assertEquals(sex, ((SquareAnchorCategoryEntity.ListsBean) grid.getAdapter().getItem(i)).getSex());
    SquareAnchorCategoryEntity.ListsBean first = (SquareAnchorCategoryEntity.ListsBean) grid.getAdapter().getItem(0);
    // A null view at position 0 fires the grid's item listener as a tap on the first cell would.
    grid.performItemClick(null, 0, 0);
    // The extra is a string, so the int user id is joined with "" before comparing.
    assertEquals("" + first.getUserId(), started(a, PersonalDetailActivity.class).getStringExtra("anchor_id"));
  }
}
