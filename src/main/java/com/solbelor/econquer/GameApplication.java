/*
 * Initializes Parse with the app id and client key when the process starts, then subscribes to
 * push in the background and ignores the callback's result.
 */
package com.solbelor.econquer;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.SaveCallback;

public class GameApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();

    Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");

    ParsePush.subscribeInBackground("", new SaveCallback() {
      @Override
      public void done(ParseException e) {
      }
    });
  }
}
