/*
 * Drives the user's own menu and the screens it opens under Robolectric, then checks both the
 * screens and the data the backend has stored. Most tests go through myMenu, which stores a login,
 * launches MainActivity and builds the menu. open then taps a menu row, started polls until an
 * activity start is recorded, and build creates the activity that intent names, so each screen
 * runs with the exact intent the app produced. Saved state is read back by calling
 * HQQInterface.InvokeServie directly. Two tests point the hunqin.api property at the backend's
 * pic/ path to get a reply that is not JSON, and restore the old value before later steps that
 * need real answers.
 */
package com.selvatro.hunqin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selvatro.app.ImageLists;
import com.selvatro.app.JsonOpen;
import com.selvatro.loding.UserModel;
import com.selvatro.photos.ImageGridActivity;
import com.selvatro.unit.HQQInterface;
import com.youku.player.base.YoukuPlayer;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MyInfoTest extends AppTest {
	@Test
	public void myMenuOpensTheUsersScreensAndAboutAndBusinessShowTheirText() throws Exception {
		MyInfoActivity menu = myMenu("hq001");
		Class<?>[] screens = { ChanagePassActivity.class, YijianActivity.class,
				ShangyeActivity.class, GuanyuActivity.class };
		// Only the last two screens are built here, and each must show the given word in
		// textView2; null skips building the password and feedback screens, which other tests
		// cover.
		String[] texts = { null, null, "合作", "婚庆人" };
		for (int i = 0; i < screens.length; i++) {
			// Menu rows 2 to 5 open these four screens in order, while rows 0 and 1 open the
			// profile and the favourites. For example, i = 0 taps row 2 and must start
			// ChanagePassActivity.
			Intent intent = open(menu, i + 2);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			if (texts[i] != null) {
				Activity screen = build(intent);
				assertTrue(text(screen, R.id.textView2).contains(texts[i]));
				// The back button must finish the screen rather than start another one.
				screen.findViewById(R.id.btn_back).performClick();
				assertTrue(screen.isFinishing());
			}
		}
		menu.findViewById(R.id.btn_back).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void eachProfileFieldIsEditedAndTheProfileSavedWhenTheRequiredOnesAreFilled()
			throws Exception {
		PersonActivity person = build(open(myMenu("hq001"), 0));
		assertEquals("张明婚礼主持", text(person, R.id.name));
		// Clearing the name through its editor and then saving must be refused with the
		// required-field toast before any field is filled in.
		edit(person, R.id.name, "");
		person.findViewById(R.id.button4).performClick();
		assertEquals("请填写必填项", ShadowToast.getTextOfLatestToast());

		// These views are in the same order as the backend keys read back below, so field i must
		// return as 新值i; for example, R.id.qq is index 2, gets 新值2 and is compared with the saved
		// qq value.
		int[] fields = { R.id.name, R.id.phone, R.id.qq, R.id.weixin, R.id.Signature,
				R.id.business, R.id.servicerange, R.id.video_url, R.id.personinfo };
		for (int i = 0; i < fields.length; i++) {
			edit(person, fields[i], "新值" + i);
		}
		person.findViewById(R.id.button4).performClick();
		// The save answer arrives later, so the success toast is polled for rather than asserted
		// at once.
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// JsonOpen2 gives the values in the order of the keys asked for, which lets the loop below
		// compare them by index with the views above.
		String[] saved = JsonOpen.JsonOpen2(HQQInterface.InvokeServie("GetMyselfInfo?uid=hq001"),
				"list", new String[] { "title", "mobile", "qq", "weixin", "user_ind", "tag",
						"city", "video_url", "user_desc" });
		for (int i = 0; i < fields.length; i++) {
			assertEquals("新值" + i, saved[i]);
		}
	}

	@Test
	public void profileOpensTheAlbumSharesAndPlaysItsVideo() throws Exception {
		PersonActivity person = build(open(myMenu("hq001"), 0));
		person.findViewById(R.id.imageButton1).performClick();
		assertEquals(ImageGridActivity.class.getName(),
				started(person).getComponent().getClassName());
		// After the tap, the static ImageLists.imageurl must hold the three picture URLs of this
		// user.
		assertEquals(3, ImageLists.imageurl.length);

		person.findViewById(R.id.btn_share).performClick();
		// Sharing starts a chooser whose wrapped ACTION_SEND intent carries the text, and the uid
		// in that text ties the link to the logged-in user.
		Intent chooser = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("uid=hq001"));

		person.findViewById(R.id.play_btn).performClick();
		// youkuPlayer is private, so the video id is read through reflection; the cover view must
		// be hidden once playback starts.
		YoukuPlayer player = ReflectionHelpers.getField(person, "youkuPlayer");
		assertEquals("XMTIzNDU2", player.getVideoId());
		assertEquals(View.GONE, person.findViewById(R.id.video_view).getVisibility());
	}

	@Test
	public void anIncompleteProfileIsPromptedAndOpensThatProfile() throws Exception {
		saveLogin("hq009", "123456");
		MainActivity main = launch();
		// hq009's profile is unfinished, so MainActivity asks whether to complete it; the dialog
		// may come after launch returns, hence the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否去完善个人信息", shadowOf(dialog).getTitle().toString());
		// Item 0 accepts, and the started intent carries the user's id as the first entry of the
		// myinfo array.
		shadowOf(dialog).clickOnItem(0);
		Intent intent = started(main);
		assertEquals("hq009", intent.getStringArrayExtra("myinfo")[0]);
		PersonActivity person = build(intent);
		// The profile opened this way shows hq009's data, whose phone is empty.
		assertEquals("", text(person, R.id.phone));
	}

	@Test
	public void favouritesAreListedAndATapOpensThatPerson() throws Exception {
		// Row 1 opens the favourites and passes the favourite ids as an array in the otherid
		// extra.
		Intent intent = open(myMenu("hq010"), 1);
		assertArrayEquals(new String[] { "hq001", "hq004" }, intent.getStringArrayExtra("otherid"));
		CollectionActivity favs = build(intent);
		ListView list = favs.findViewById(R.id.viewBookList);
		// The loading box hides once the list has arrived, so the count is read only after that.
		waitFor(() -> favs.findViewById(R.id.downloadStatusBox).getVisibility() == View.GONE);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("光影摄像", ((UserModel) list.getAdapter().getItem(1)).name);
		// Tapping position 1 opens that person's profile, with otherid now a single string rather
		// than the array the list received.
		shadowOf(list).performItemClick(1);
		Intent other = shadowOf(favs).getNextStartedActivity();
		assertEquals(OtherPersonActivity.class.getName(), other.getComponent().getClassName());
		assertEquals("hq004", other.getStringExtra("otherid"));
	}

	@Test
	public void withoutFavouritesTheListSaysSoAndShowsTheEmptyState() throws Exception {
		CollectionActivity favs = build(open(myMenu("hq002"), 1));
		// hq002 has no favourites: the toast is already there after build, while the empty-state
		// text is set later, so only that text is polled.
		assertEquals("您还没有收藏", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "暂无数据".equals(text(favs, R.id.downLoadErrText)));
		assertEquals(View.VISIBLE, favs.findViewById(R.id.downloadStatusBox).getVisibility());
	}

	@Test
	public void passwordChangeRefusesBadInputAndThenTheNewPasswordLogsIn() throws Exception {
		ChanagePassActivity pass = build(open(myMenu("hq001"), 2));
		// 12345 has five characters, one short of the six required, so the change is refused
		// before anything is sent.
		changePassword(pass, "123456", "12345", "12345");
		assertEquals("新密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
		changePassword(pass, "123456", "654321", "654320");
		assertEquals("两次密码输入不同", ShadowToast.getTextOfLatestToast());
		// A wrong old password reaches the backend, which refuses it, so the failure toast arrives
		// later and is waited for.
		changePassword(pass, "000000", "654321", "654321");
		waitFor(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()));
		// The next failure shows the same text, so the old toast is cleared; otherwise the wait
		// below would pass at once without the second request having been answered.
		ShadowToast.reset();
		String api = System.getProperty("hunqin.api");
		System.setProperty("hunqin.api", api + "pic/"); // a server that answers with no JSON
		// A reply that is not JSON must be reported as a failure, not as success.
		changePassword(pass, "123456", "65&43+21", "65&43+21");
		waitFor(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("hunqin.api", api);

		// With the real backend back, the same change succeeds. & and + would split the query or
		// turn into a space if sent raw, so the login below, using HQQInterface.encode, shows the
		// password was stored exactly.
		changePassword(pass, "123456", "65&43+21", "65&43+21");
		waitFor(() -> "修改密码成功,请牢记您的密码".equals(ShadowToast.getTextOfLatestToast()));
		// Success also closes the screen.
		assertTrue(pass.isFinishing());
		assertTrue(HQQInterface.InvokeServie("Login?uname=hq001&pwd=" + HQQInterface.encode("65&43+21"))
				.contains("hq001"));
		// The old password no longer logs in, and the backend answers result false.
		assertEquals("false", JsonOpen.JsonOpen1(
				HQQInterface.InvokeServie("Login?uname=hq001&pwd=123456"), "result"));
	}

	@Test
	public void feedbackOfTenCharactersOrMoreIsSentAndShorterIsRefused() throws Exception {
		YijianActivity yijian = build(open(myMenu("hq001"), 3));
		EditText content = yijian.findViewById(R.id.editText1);
		// Nine characters are one short of the ten needed, so the app refuses to send.
		content.setText("一二三四五六七八九");
		yijian.findViewById(R.id.button1).performClick();
		assertEquals("您输入的内容过短,请至少输入10字", ShadowToast.getTextOfLatestToast());
		String api = System.getProperty("hunqin.api");
		System.setProperty("hunqin.api", api + "pic/"); // a server that answers with no JSON
		// Ten characters pass the length check, but the reply from the pic/ path is not JSON, so
		// sending fails.
		content.setText("一二三四五六七八九十");
		yijian.findViewById(R.id.button1).performClick();
		waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("hunqin.api", api);

		content.setText("希望能按档期筛选主持人，谢谢");
		yijian.findViewById(R.id.button1).performClick();
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only the last text reached the backend: the short one was stopped in the app, and the
		// ten-character one went to the pic/ path.
		assertEquals(Collections.singletonList("希望能按档期筛选主持人，谢谢"), backend.feedbacks());
	}

	/** Logs the user in, starts the app and opens the my menu from the home screen. */
	private MyInfoActivity myMenu(String user) throws Exception {
		// The login is stored before launch so MainActivity starts as this user.
		saveLogin(user, "123456");
		MainActivity main = launch();
		// The title bar's settings button opens the menu. Robolectric only records the start, so
		// the intent is taken and the menu is built by hand.
		main.findViewById(R.id.title_set_bn).performClick();
		return build(shadowOf(main).getNextStartedActivity());
	}

	/** Taps a row of the my menu and returns the screen it starts. */
	private static Intent open(MyInfoActivity menu, int row) throws Exception {
		// Rows are clicked by adapter position, counted from 0.
		shadowOf((ListView) menu.findViewById(R.id.listView1)).performItemClick(row);
		return started(menu);
	}

	private static Intent started(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		// A start can lag behind the tap, so this polls. The one-slot array carries the intent out
		// of the lambda, and getNextStartedActivity removes it from the queue, so each start is
		// read once.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T build(Intent intent) throws Exception {
		// The cast trusts the caller: T must match the activity the intent names, or a
		// ClassCastException is thrown where the result is assigned.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, as a real start would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the field's editor, saves the text there and hands the editor's result back. */
	private static void edit(PersonActivity person, int field, String value) throws Exception {
		// The editor must open showing the field's current text.
		String before = text(person, field);
		person.findViewById(field).performClick();
		Intent request = shadowOf(person).getNextStartedActivity();
		Activity editor = build(request);
		EditText thing = editor.findViewById(R.id.thing);
		assertEquals(before, thing.getText().toString());
		thing.setText(value);
		// OK finishes the editor. Its result is handed back by hand because Robolectric does not
		// deliver it, and only then does the profile show the new value.
		editor.findViewById(R.id.btn_ok).performClick();
		assertTrue(editor.isFinishing());
		shadowOf(person).receiveResult(request, shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
		assertEquals(value, text(person, field));
	}

	/**
	 * Sets the old password, the new one and its repeat before pressing OK, so each call tests one
	 * combination.
	 */
	private static void changePassword(ChanagePassActivity pass, String old, String new1,
			String new2) {
		((EditText) pass.findViewById(R.id.pass1)).setText(old);
		((EditText) pass.findViewById(R.id.new_pass)).setText(new1);
		((EditText) pass.findViewById(R.id.new_pass2)).setText(new2);
		pass.findViewById(R.id.btn_ok).performClick();
	}
}
