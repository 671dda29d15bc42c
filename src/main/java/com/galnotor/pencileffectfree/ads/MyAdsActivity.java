/*
 * Declares an activity whose onCreate only calls the superclass and sets no content view.
 */
package com.galnotor.pencileffectfree.ads;

import android.app.Activity;
import android.os.Bundle;

public class MyAdsActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
