// Stand-in for the SMS SDK: told how each request ended.
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
