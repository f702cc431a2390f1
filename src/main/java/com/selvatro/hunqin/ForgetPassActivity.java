package com.selvatro.hunqin;

import android.app.Activity;

public class ForgetPassActivity extends Activity {
}
