package com.selvatro.photos;

import android.app.Activity;

public class ImageGridActivity extends Activity {
}
