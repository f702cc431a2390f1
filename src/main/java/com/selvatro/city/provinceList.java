package com.selvatro.city;

import android.app.Activity;

public class provinceList extends Activity {
}
