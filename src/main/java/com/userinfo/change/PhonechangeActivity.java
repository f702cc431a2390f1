package com.userinfo.change;

import android.app.Activity;

public class PhonechangeActivity extends Activity {
}
