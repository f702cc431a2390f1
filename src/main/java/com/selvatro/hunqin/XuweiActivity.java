package com.selvatro.hunqin;

import android.app.Activity;

public class XuweiActivity extends Activity {
}
