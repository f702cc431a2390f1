package com.userinfo.change;

import android.app.Activity;

public class QQchangeActivity extends Activity {
}
