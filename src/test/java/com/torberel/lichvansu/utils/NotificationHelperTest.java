package com.torberel.lichvansu.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.torberel.lichvansu.activities.events.FormEventActivity;
import com.torberel.lichvansu.objects.locals.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void reminderShowsTheEventAndOpensItInTheForm() {
        Context context = RuntimeEnvironment.getApplication();
        Event event = new Event();
        event.setEventId(7);
        event.setEventName("Họp lớp");
        event.setStartHour(9);
        event.setEndHour(11);
        event.setContentEvent("Nhà hàng Sen");

        new NotificationHelper(context).showNotifyEvent(context, 1007, event);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1007);
        assertEquals("Họp lớp", shadowOf(notification).getContentTitle().toString());
        assertEquals("Từ 09:00 - 11:00\nNhà hàng Sen", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FormEventActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, new Gson().fromJson(open.getStringExtra(ConstantHelper.KEY_EVENT_VALUE), Event.class).getEventId());
    }
}
