/*
 * Shows rewards pushes as system notifications that open the splash screen, and forwards rewards
 * and order-tracker pushes to subscribers as sticky EventBus events. Notification ids come from a
 * counter kept in private shared preferences, so ids keep counting up across process restarts.
 */
package com.welrovan.jimmyjohns.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.welrovan.jimmyjohns.api.olo.models.OloFirebaseTrackerNotification
import com.welrovan.jimmyjohns.api.paytronix.models.RewardsPush
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent
import com.welrovan.jimmyjohns.events.RewardsPushEvent
import com.welrovan.jimmyjohns.ui.activities.Splash.SplashActivity
import app.resources.DrawableIds
import org.greenrobot.eventbus.EventBus

class RewardsNotifier(private val context: Context) {
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(
        context
    )
    /**
     * Stores only the last notification id used, which is read and advanced on every rewards
     * notification.
     */
    private val rewardIdPrefs =
        context.getSharedPreferences("jjs-rewards-notification-ids", Context.MODE_PRIVATE)

    fun showRewardsNotification(rewardsPush: RewardsPush) {
        val builder = NotificationCompat.Builder(context, "jjs-rewards")
            .setContentText(rewardsPush.body)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(rewardsPush.body))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // The id is the stored id plus one, so the first call gives 0 + 1 = 1. It also serves as
        // the PendingIntent request code, so each notification gets its own PendingIntent instead
        // of replacing an earlier one.
        val id = rewardIdPrefs.getInt("jjs-rewards-notification-last-id", 0) + 1
        val deepLinkIntent = Intent(context, SplashActivity::class.java)
        deepLinkIntent.putExtra("REWARDS_MESSAGES", true)
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // NEW_TASK together with CLEAR_TASK starts the splash screen in a fresh task and clears
        // whatever that task held before.
        deepLinkIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        val deepLinkPendingIntent = PendingIntent.getActivity(
            context, id, deepLinkIntent,
            PendingIntent.FLAG_MUTABLE
        )
        builder.setContentIntent(deepLinkPendingIntent)
        notificationManager.notify(id, builder.build())
        // The counter is saved only after notify. apply writes it asynchronously.
        rewardIdPrefs.edit().putInt("jjs-rewards-notification-last-id", id).apply()
    }

    fun postOrderTrackerEvent(notification: OloFirebaseTrackerNotification) {
        val event: OrderTrackerNotificationEvent = notification.toOrderTrackerNotificationEvent()
        // postSticky keeps the latest event of this type, so subscribers that register later still
        // receive it.
        EventBus.getDefault().postSticky(event)
    }

    fun postRewardsPushEvent(rewardsPush: RewardsPush) {
        val rewardsPushEvent = RewardsPushEvent(rewardsPush)
        EventBus.getDefault().postSticky(rewardsPushEvent)
    }
}
