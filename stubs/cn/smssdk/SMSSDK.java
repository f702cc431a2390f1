// Stand-in for the SMS SDK: no text message is sent. getVerificationCode makes a four-digit code
// for the phone and writes it to the log (tag SMSSDK); submitVerificationCode checks it. Both
// answer the registered handlers on the main thread.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	/**
	 * The app key and secret are ignored here.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static synchronized void getVerificationCode(String country, String phone) {
		if (phone == null || !phone.matches("\\d{5,}")) {
			answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, "invalid phone");
			return;
		}
		// Unlike the real SMS SDK, no text message is sent; the code is only logged, so it has to
		// be read from the log.
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(country + phone, code);
		Log.i("SMSSDK", "verification code for " + phone + ": " + code);
		answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
	}

	public static synchronized void submitVerificationCode(String country, String phone, String code) {
		String sent = codes.get(country + phone);
		boolean right = sent != null && sent.equals(code);
		if (right)
			codes.remove(country + phone);
		answer(EVENT_SUBMIT_VERIFICATION_CODE, right ? RESULT_COMPLETE : RESULT_ERROR, phone);
	}

	private static void answer(final int event, final int result, final Object data) {
		final List<EventHandler> now = new ArrayList<EventHandler>(handlers);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (EventHandler h : now)
					h.afterEvent(event, result, data);
			}
		});
	}
}
