package com.userinfo.change;

import android.app.Activity;

public class VideourlchangeActivity extends Activity {
}
