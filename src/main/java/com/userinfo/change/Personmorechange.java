package com.userinfo.change;

import android.app.Activity;

public class Personmorechange extends Activity {
}
