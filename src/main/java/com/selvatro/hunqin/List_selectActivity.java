package com.selvatro.hunqin;

import android.app.Activity;

public class List_selectActivity extends Activity {
}
