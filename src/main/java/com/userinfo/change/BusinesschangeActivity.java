package com.userinfo.change;

import android.app.Activity;

public class BusinesschangeActivity extends Activity {
}
