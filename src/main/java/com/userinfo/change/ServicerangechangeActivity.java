package com.userinfo.change;

import android.app.Activity;

public class ServicerangechangeActivity extends Activity {
}
