package com.userinfo.change;

import android.app.Activity;

public class NamechangeActivity extends Activity {
}
