package com.selvatro.hunqin;

import android.app.Activity;

public class MyInfoActivity extends Activity {
}
