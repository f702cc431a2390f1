/*
 * Exercises OtherPersonActivity, the profile shown for another user, against the backend's seeded
 * users. Each test builds the activity from an intent whose otherid extra names the user, usually
 * after launching MainActivity, and waits until scrollView1 becomes visible, which marks the
 * profile as loaded. Views are checked by their text, by the resource a background drawable was
 * created from, and by whether images have a drawable yet; favourites are also checked on the
 * backend through CheckIsFav. Waits poll because the data and pictures arrive after the activity
 * is built.
 */
package com.selvatro.hunqin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatro.app.JsonOpen;
import com.selvatro.photos.ImageGridActivity;
import com.selvatro.unit.HQQInterface;
import com.youku.player.base.YoukuPlayer;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class OtherPersonTest extends AppTest {
	@Test
	public void carouselPictureOpensTheProfileFilledFromTheBackendAndItsNumberCalls()
			throws Exception {
		MainActivity main = launch();
		// The carousel is filled for the city, so the test waits until the city button shows it
		// before looking at the pages.
		waitFor(() -> "北京".equals(((Button) main.findViewById(R.id.btn_city)).getText().toString()));
		ViewPager carousel = (ViewPager) main.findViewById(R.id.vp);
		// A ViewPager also keeps neighbouring pages as children; the one at left 0 is the page on
		// screen, and only that one is clicked.
		for (int i = 0; i < carousel.getChildCount(); i++) {
			if (carousel.getChildAt(i).getLeft() == 0) {
				carousel.getChildAt(i).performClick();
			}
		}
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The picture shown first opens hq002, passed as a single otherid string.
		assertEquals("hq002", intent.getStringExtra("otherid"));
		OtherPersonActivity other = Robolectric.buildActivity(OtherPersonActivity.class, intent)
				.setup().get();
		// Text, photo and album cover load separately, so all three are awaited before any
		// assertion.
		waitFor(() -> loaded(other) && picture(other, R.id.imageView1)
				&& picture(other, R.id.otherphotos));
		assertEquals(View.GONE, other.findViewById(R.id.load_progress).getVisibility());
		assertEquals("李婷主持", text(other, R.id.name));
		assertEquals("13800000002", text(other, R.id.phone));
		assertEquals("10002", text(other, R.id.qq));
		assertEquals("liting_wx", text(other, R.id.weixin));
		assertEquals("中英双语主持", text(other, R.id.Signature));
		assertEquals("浪漫", text(other, R.id.business));
		assertEquals("擅长西式婚礼。", text(other, R.id.editText1));

		// Tapping the number places the call straight away with ACTION_CALL, not ACTION_DIAL.
		other.findViewById(R.id.phone).performClick();
		Intent call = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:13800000002"), call.getData());
	}

	@Test
	public void anUnknownIdToastsThatTheRequestFailed() throws Exception {
		// hq999 is unknown to the backend, which answers result false. open still waits for
		// scrollView1, and by the time it returns the toast is already there.
		OtherPersonActivity other = open("hq999");
		assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, other.findViewById(R.id.load_progress).getVisibility());
	}

	@Test
	public void bookedAndPickedDatesAreMarkedAndStaySoAsTheArrowsMoveTheMonth() throws Exception {
		OtherPersonActivity other = open("hq002");
		// The private list field must be filled before marks can show on the calendar.
		waitFor(() -> !ReflectionHelpers.<List<String>>getField(other, "list").isEmpty());
		TextView month = (TextView) other.findViewById(R.id.popupwindow_calendar_month);
		KCalendar calendar = (KCalendar) other.findViewById(R.id.popupwindow_calendar);
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1 in the label; for example, March gives 3月.
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
				month.getText().toString());

		// Tapping the month label opens a date picker for jumping to another month.
		month.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 11 is December because months count from 0, so the label becomes 2026年12月 and day
		// 20 is the picked date.
		picker.updateDate(2026, 11, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("2026年12月", month.getText().toString());
		// Days 12 and 20 carry the marked background, and day 13 between them does not.
		assertTrue(marked(calendar, "12") && marked(calendar, "20"));
		assertFalse(marked(calendar, "13"));

		// Next month wraps from December 2026 to January 2027, where neither day is marked.
		other.findViewById(R.id.popupwindow_calendar_next_month).performClick();
		assertEquals("2027年1月", month.getText().toString());
		assertFalse(marked(calendar, "12") || marked(calendar, "20"));
		// Back in December both marks return, so they follow the dates rather than the grid cells.
		other.findViewById(R.id.popupwindow_calendar_last_month).performClick();
		assertEquals("2026年12月", month.getText().toString());
		assertTrue(marked(calendar, "12") && marked(calendar, "20"));

		// a reply that lists each booked day apart keeps them all
		assertArrayEquals(new String[] { "1,2", "2026-12-12,2026-12-20" }, JsonOpen.JsonOpen2(
				"{\"list\":[{\"id\":\"1\",\"action_date\":\"2026-12-12\"},"
						+ "{\"id\":\"2\",\"action_date\":\"2026-12-20\"}]}",
				"list", new String[] { "id", "action_date" }));
	}

	@Test
	public void collectCancelsAndAddsTheFavouriteOnTheBackend() throws Exception {
		saveLogin("hq001", "123456");
		OtherPersonActivity other = open("hq002");
		Button collect = (Button) other.findViewById(R.id.btn_collect);
		// hq001 starts with hq002 among its favourites, so the button begins as collection_on.
		waitFor(() -> background(collect) == R.drawable.collection_on);

		// The first tap cancels the favourite. The button changes after the backend answers, and
		// isFav then confirms the change on the backend.
		collect.performClick();
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.collection_off, background(collect));
		assertEquals("false", isFav());

		// A second tap adds the favourite back.
		collect.performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.collection_on, background(collect));
		assertEquals("true", isFav());
	}

	@Test
	public void albumOpensTheGridOfThePersonsPhotos() throws Exception {
		OtherPersonActivity other = open("hq001");
		other.findViewById(R.id.otherphotos).performClick();
		// peek leaves the intent queued, so getNextStartedActivity below still gets it.
		waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
		ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class,
				shadowOf(other).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.gridView);
		// hq001 has three photos. The adapter counts them at once, while the images of the first
		// and last cell are waited for.
		assertEquals(3, grid.getAdapter().getCount());
		waitFor(() -> grid.getChildCount() == 3 && ((ImageView) grid.getChildAt(0)).getDrawable() != null
				&& ((ImageView) grid.getChildAt(2)).getDrawable() != null);
	}

	@Test
	public void shareHandsThePersonsLinkToTheChooser() throws Exception {
		OtherPersonActivity other = open("hq002");
		other.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text must end with the link to this profile.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.example/user/?uid=hq002"));
	}

	@Test
	public void playButtonPlaysTheVideoOverItsCoverAndIsHiddenWithoutOne() throws Exception {
		OtherPersonActivity other = open("hq002");
		View cover = other.findViewById(R.id.video_view);
		// The cover's background becomes a bitmap once the thumbnail arrives.
		waitFor(() -> cover.getBackground() instanceof BitmapDrawable);
		// Playing hides the cover, shows rg01 and loads hq002's video id into the private
		// youkuPlayer.
		other.findViewById(R.id.play_btn).performClick();
		assertEquals(View.GONE, cover.getVisibility());
		assertEquals(View.VISIBLE, other.findViewById(R.id.rg01).getVisibility());
		assertEquals("XMjM0NTY3",
				((YoukuPlayer) ReflectionHelpers.getField(other, "youkuPlayer")).getVideoId());

		// hq003 has no video, so its play button stays hidden. It is built without open because
		// the app was already launched earlier in this test.
		OtherPersonActivity noVideo = Robolectric.buildActivity(OtherPersonActivity.class,
				profile("hq003")).setup().get();
		waitFor(() -> loaded(noVideo));
		assertEquals("王浩主持", text(noVideo, R.id.name));
		assertEquals(View.GONE, noVideo.findViewById(R.id.play_btn).getVisibility());
	}

	/** Starts the app, then opens the profile of id as a list, a picture or the favourites do. */
	private OtherPersonActivity open(String id) throws Exception {
		launch();
		OtherPersonActivity other = Robolectric.buildActivity(OtherPersonActivity.class, profile(id))
				.setup().get();
		waitFor(() -> loaded(other));
		return other;
	}

	private Intent profile(String id) {
		return new Intent(context(), OtherPersonActivity.class).putExtra("otherid", id);
	}

	private static boolean loaded(OtherPersonActivity other) {
		// A profile counts as loaded once its scroll view is visible.
		return other.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE;
	}

	private static boolean picture(OtherPersonActivity other, int id) {
		return ((ImageView) other.findViewById(id)).getDrawable() != null;
	}

	private static int background(View view) {
		// The shadow records which drawable resource the background was created from, so it can be
		// compared with R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Whether the calendar's cell for that day of the month shown has the booked background. */
	private static boolean marked(KCalendar calendar, String day) {
		// A month change redraws the grid through the main looper; idling the looper first makes
		// the cells show the month now displayed.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) calendar.findViewById(R.id.gv_calendar);
		// The first cell whose text equals the day decides the answer.
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView cell = (TextView) grid.getChildAt(i);
			if (day.equals(cell.getText().toString())) {
				// A cell without a background is unmarked; otherwise its background must come from
				// calendar_date_focused.
				return cell.getBackground() != null
						&& background(cell) == R.drawable.calendar_date_focused;
			}
		}
		// A day with no cell fails the test instead of reading as unmarked.
		throw new AssertionError("no cell for day " + day);
	}

	private static String isFav() {
		// Asks the backend directly whether hq001 has hq002 as a favourite; the answer is the
		// string true or false.
		return JsonOpen.JsonOpen1(
				HQQInterface.InvokeServie("CheckIsFav?my_id=hq001&fav_user_id=hq002"), "result");
	}
}
