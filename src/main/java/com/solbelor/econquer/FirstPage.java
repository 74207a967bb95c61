/*
 * Launch screen built on BannerFirstPage: it sets _isPortrait to false, and startToGameActivity
 * opens AppActivity and finishes itself, so back does not return here.
 */
package com.solbelor.econquer;

import android.content.Intent;
import android.os.Bundle;

import com.solbelor.bannerad.firstpage.BannerFirstPage;

public class FirstPage extends BannerFirstPage
{
    public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	}
	
	public void setScreenProtrait()
	{
		_isPortrait = false;
	}
	
	public void startToGameActivity()
	{
		Intent intent = new Intent(this, AppActivity.class);
	    startActivity(intent);
        finish();
	}
}
