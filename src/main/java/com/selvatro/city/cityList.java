package com.selvatro.city;

import android.app.Activity;

public class cityList extends Activity {
}
