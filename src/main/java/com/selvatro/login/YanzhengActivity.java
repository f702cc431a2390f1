package com.selvatro.login;

import android.app.Activity;

public class YanzhengActivity extends Activity {
}
