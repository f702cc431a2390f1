package com.userinfo.change;

import android.app.Activity;

public class SignaturechangeActivity extends Activity {
}
