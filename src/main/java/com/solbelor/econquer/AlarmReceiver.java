/*
 * Turns alarm broadcasts into one of three status-bar notifications, each opening AppActivity with
 * its parent stack. onReceive reads two boolean extras: the stamina flag wins over the normal
 * flag, and a broadcast with neither shows the daily-bonus notice. The daily-bonus text rotates
 * with a login counter kept in the "default" shared preferences. Each kind posts under its own
 * fixed notification id, so a new notice replaces only the earlier one of the same kind, and any
 * exception while building or posting is swallowed in onReceive.
 */
package com.solbelor.econquer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

public class AlarmReceiver extends BroadcastReceiver
{
    private void showNormalNotification(Context context, int n)
    {
        final String[] messages = {"Your army is ready for matching now!"};

        final String ticker = "Empire Conquest";
        // Uses the older Notification constructor with setLatestEventInfo, where the ticker text
        // is also used as the title.
        Notification notification = new Notification(R.drawable.noti, ticker, System.currentTimeMillis());
        notification.largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.noti);
        Intent notificationIntent = new Intent(context, AppActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent is
        // updated in place rather than a new one being made.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(AppActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
          0,
          PendingIntent.FLAG_UPDATE_CURRENT
        );

        String prefix = "My Lord! ";

        notification.setLatestEventInfo(context, ticker, prefix + messages[0], resultPendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This fixed id belongs to the normal kind only, so posting again replaces the previous
        // normal notice.
        manager.notify(19820126, notification);
    }

    private void showStaminaNotification(Context context)
    {
        final String[] messages = {"Continue your battle now!"};

        final String ticker = "Empire Conquest";
        Notification notification = new Notification(R.drawable.noti, ticker, System.currentTimeMillis());
        notification.largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.noti);
        Intent notificationIntent = new Intent(context, AppActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(AppActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
          0,
          PendingIntent.FLAG_UPDATE_CURRENT
        );

        String prefix = "Stamina fully restored! ";

        notification.setLatestEventInfo(context, ticker, prefix + messages[0], resultPendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The stamina kind has its own id, so it can appear alongside the other two notices.
        manager.notify(19820125, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // A missing extra counts as false, so a bare broadcast falls through to the
            // daily-bonus notice.
            boolean isBroadcastStamina = intent.getBooleanExtra("isBroadcastStamina", false);
            boolean isNormalBC = intent.getBooleanExtra("isNormalBC", false);

            if (isBroadcastStamina)
            {
                showStaminaNotification(context);
            }
            else if (isNormalBC)
            {
                showNormalNotification(context, 1);
            }
            else
            {
                showNotification(context);
            }
        }
        catch (Exception e)
        {
        }

    }

    protected void showNotification(Context context)
    {
        String[] rewards = {
                "1000 coins",
                "3-stars Card",
                "3-stars Card",
                "50 diamonds",
                "3-stars Card",
                "50 diamonds",
                "5-stars Card",
                "50 diamonds",
                "2000 coins",
                "60 diamonds",
                "2500 coins",
                "70 diamonds",
                "3000 coins",
                "80 diamonds",
                "4-stars Dragon"
        };

        // Only reads the counter, so the same stored value keeps giving the same reward.
        int count = context.getSharedPreferences("default", Context.MODE_PRIVATE).getInt("LoginCounter", 0);

        // Wraps the counter onto the 15 rewards, so a count of 17 gives index 2, "3-stars Card". A
        // negative stored count would give a negative index, and onReceive swallows the resulting
        // exception, so nothing is posted.
        count = count % rewards.length;

        String ticker = "Empire Conquest";
        Notification notification = new Notification(R.drawable.noti, ticker, System.currentTimeMillis());

        /* intent which will be executed when you click on the notification */
        Intent notificationIntent = new Intent(context, AppActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(AppActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
          0,
          PendingIntent.FLAG_UPDATE_CURRENT
        );

        String prefix = "Get your daily bonus now! ";

        // The message joins the prefix, the reward and a closing phrase, so index 0 reads "Get
        // your daily bonus now! 1000 coins for you today!".
        notification.setLatestEventInfo(context, ticker, prefix + rewards[count] + " for you today!", resultPendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The daily-bonus id differs from the other two, so this notice replaces only an earlier
        // daily-bonus notice.
        manager.notify(19820123, notification);

    }
}
