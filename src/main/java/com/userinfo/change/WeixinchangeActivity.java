package com.userinfo.change;

import android.app.Activity;

public class WeixinchangeActivity extends Activity {
}
