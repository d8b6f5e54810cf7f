// Stand-in for Calldorado's caller-ID settings screen, not the real SDK: an empty screen that
// only says what it is.
package com.calldorado.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Caller ID settings (stand-in)");
		setContentView(text);
	}
}
