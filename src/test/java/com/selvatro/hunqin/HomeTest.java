/*
 * Checks what the home screen shows after launch. With a located city it loads that city's index,
 * shows the content and both pictures, and pages a five-item carousel. With the backend down it
 * falls back to 北京, toasts the network error, and still has a five-page carousel.
 */
package com.selvatro.hunqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
	@Test
	public void homeShowsTheCityIndexAndMovesTheCarouselEvery2s() throws Exception {
		// The location property makes the app locate 上海市, whose button text drops the trailing 市.
		System.setProperty("hunqin.location.city", "上海市");
		MainActivity main = launch();
		Button city = (Button) main.findViewById(R.id.btn_city);
		ViewPager carousel = (ViewPager) main.findViewById(R.id.vp);
		ImageView picture = (ImageView) main.findViewById(R.id.country1);
		waitFor(() -> "上海".equals(city.getText().toString()) && picture.getDrawable() != null
				&& ((ImageView) main.findViewById(R.id.country2)).getDrawable() != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.scrollView1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.load_progress).getVisibility());
		assertEquals(5, carousel.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.v_dot4).getVisibility());
		// There must be no toast at all, so nothing reported an error.
		assertNull(ShadowToast.getTextOfLatestToast());

		// Waiting for page 1 and then page 2 shows that the carousel keeps advancing rather than
		// taking one step.
		waitFor(() -> carousel.getCurrentItem() == 1);
		waitFor(() -> carousel.getCurrentItem() == 2);
	}

	@Test
	public void withTheBackendDownHomeShowsBeijingAndTheBuiltInCarousel() throws Exception {
		backendDown();
		MainActivity main = launch();
		Button city = (Button) main.findViewById(R.id.btn_city);
		waitFor(() -> "北京".equals(city.getText().toString()));
		assertEquals("网络连接错误，请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertNotNull(((ViewPager) main.findViewById(R.id.vp)).getAdapter());
		assertEquals(5, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
	}
}
