// Stand-in for the SMS SDK's resource ids: its next button is the app layout's btn_next.
package cn.smssdk;

public final class R {
	public static final class id {
		public static final int btn_next = com.selvatro.hunqin.R.id.btn_next;
	}
}
