/*
 * Covers the event book stored in SqliteOnSdCard from end to end: adding an event through the
 * form, the list that reloads on resume, the search, the detail page, deleting by confirmation,
 * lunar-dated events and saving to the phone's calendar. Each test starts from a deleted database
 * file, so the first screen always shows its no-events notice. Screens hand events to each other
 * through the intents they start; the test captures each intent and builds the next activity from
 * it. Deletes finish off the main thread, so the test idles the looper, and polls in real time
 * where it must.
 */
package com.torberel.lichvansu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.Event;
import com.torberel.lichvansu.utils.SqliteOnSdCard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old events on SqliteOnSdCard: create, list, search, show, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class OldEventsTest {

    @Before
    public void emptyDatabase() {
        // Deleting the file means every test starts with no events, whatever earlier tests stored.
        new File(SqliteOnSdCard.getDatabaseFilePath(), SqliteOnSdCard.DATABASE_NAME).delete();
        // The flag is static and can outlive a test, so it is cleared to keep state from leaking
        // into the next test.
        Global.eventHasChange = false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a solar date in the event's date dialog, as the user does. */
    private static void pickDate(NewEvent form, int year, int month, int day) {
        form.findViewById(R.id.edtBatdauNgay).performClick();
        // Callers pass 0-based Calendar months, so Calendar.FEBRUARY (1) picks February.
        ShadowDialog.getLatestDialog().<DatePicker>findViewById(R.id.datePicker).updateDate(year, month, day);
        ShadowDialog.getLatestDialog().<Button>findViewById(R.id.btnXong).performClick();
    }

    private static NewEvent fill(Intent intent, String name) {
        // Only the name is filled in; callers must still pick a date before saving.
        NewEvent form = Robolectric.buildActivity(NewEvent.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edtTensukien)).setText(name);
        return form;
    }

    /** The first event row under a list of day blocks. */
    private static View firstEventRow(Activity activity) {
        // The list holds one block per day, and each block holds its event rows; this throws if
        // the list is empty.
        ViewGroup day = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.llAllEvents)).getChildAt(0);
        return ((ViewGroup) day.findViewById(R.id.item_llEvent)).getChildAt(0);
    }

    @Test
    public void eventIsCreatedListedFoundShownAndDeleted() {
        // The controller is kept so the list can later be paused and resumed, which is when it
        // reloads from the database.
        ActivityController<AllEvent> list = Robolectric.buildActivity(AllEvent.class).setup();
        AllEvent all = list.get();
        // An empty database shows the no-events notice.
        assertEquals(View.VISIBLE, all.findViewById(R.id.llThongbao).getVisibility());

        all.findViewById(R.id.btnFunction).performClick();
        NewEvent form = fill(shadowOf(all).getNextStartedActivity(), "Họp lớp");
        pickDate(form, 2030, Calendar.FEBRUARY, 2); // Tet in Vietnam (UTC+7), a day before China's
        // 2 Feb 2030 is a Saturday, shown as T.7, and the solar-calendar radio is still the
        // default.
        assertEquals("T.7, 02-02-2030 (Dương lịch)", text(form, R.id.edtBatdauNgay));
        form.findViewById(R.id.btnLuu).performClick();
        assertEquals(form.getString(R.string.createsuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The new row appears only after resume reloads the list; pausing and resuming stands in
        // for coming back from the form.
        list.pause().resume();
        assertEquals(View.GONE, all.findViewById(R.id.llThongbao).getVisibility());
        assertEquals("Họp lớp", ((TextView) firstEventRow(all).findViewById(R.id.item_tensukien)).getText().toString());

        // The menu key must open the search panel before txtTimkiem, edtSearch and btnSearch can
        // be used.
        all.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        all.findViewById(R.id.txtTimkiem).performClick();
        ((EditText) all.findViewById(R.id.edtSearch)).setText("lớp");
        all.findViewById(R.id.btnSearch).performClick();
        ResultEvent result = Robolectric.buildActivity(ResultEvent.class, shadowOf(all).getNextStartedActivity()).setup().get();
        assertEquals(all.getString(R.string.timkiem), text(result, R.id.txtTitleHeader));
        TextView ngayam = ((ViewGroup) result.findViewById(R.id.llAllEvents)).getChildAt(0).findViewById(R.id.ngayam);
        // The result block is labelled with the lunar date, 01/01/2030, because 2 Feb 2030 is Tết
        // in Vietnam.
        assertEquals("01/01/2030 " + all.getString(R.string.lunars), ngayam.getText().toString());

        firstEventRow(result).performClick();
        DetailEvent detail = Robolectric.buildActivity(DetailEvent.class, shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("Họp lớp", text(detail, R.id.tensukien));
        // The detail header shows the solar month and year, while ngayam shows the lunar date.
        assertEquals("Tháng 02 Năm 2030", text(detail, R.id.thangnam));
        assertEquals("01/01/2030 " + all.getString(R.string.lunars), text(detail, R.id.ngayam));

        detail.findViewById(R.id.btnXoa).performClick();
        // Nothing is deleted until the confirmation dialog's positive button is pressed; the idle
        // then runs the work it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        list.pause().resume();
        assertEquals(View.VISIBLE, all.findViewById(R.id.llThongbao).getVisibility());
        // After the delete and a reload, the list is empty and the notice is shown again.
        assertEquals(0, ((ViewGroup) all.findViewById(R.id.llAllEvents)).getChildCount());

        ((EditText) all.findViewById(R.id.edtSearch)).setText("lớp");
        all.findViewById(R.id.btnSearch).performClick();
        // A search that matches nothing shows a toast instead of opening the result screen.
        assertEquals(all.getString(R.string.noevent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lunarEventIsStoredOnItsSolarDayAndEditedInLunar() {
        // An intent without isEdit opens the form for a new event.
        NewEvent form = fill(new Intent(), "Trung thu");
        pickDate(form, 2024, Calendar.SEPTEMBER, 17);
        ((RadioButton) form.findViewById(R.id.radLunar)).setChecked(true);
        // Switching to lunar re-expresses the picked day: solar 17 Sep 2024, a Tuesday (T.3), is
        // shown as lunar 15-08-2024.
        assertEquals("T.3, 15-08-2024 (Âm lịch)", text(form, R.id.edtBatdauNgay));
        form.findViewById(R.id.btnLuu).performClick();

        SqliteOnSdCard db = new SqliteOnSdCard();
        // The lunar event is found by its solar day, 2024-09-17; kieulich 2 marks it as lunar
        // while ngaybatdau keeps the solar text.
        ArrayList<Event> events = db.getEventByDate("2024-09-17", true, "");
        db.recycle();
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).getKieulich());
        assertEquals("T.3, 17-09-2024 (Dương lịch)", events.get(0).getNgaybatdau());

        // The id travels as a String extra; in edit mode the form shows the lunar date again.
        Intent edit = new Intent().putExtra("isEdit", true).putExtra("id", "" + events.get(0).getId());
        NewEvent editor = Robolectric.buildActivity(NewEvent.class, edit).setup().get();
        assertEquals(editor.getString(R.string.suasukien), text(editor, R.id.txtTitleHeader));
        assertEquals("Trung thu", text(editor, R.id.edtTensukien));
        assertEquals("T.3, 15-08-2024 (Âm lịch)", text(editor, R.id.edtBatdauNgay));
    }

    @Test
    public void eventSavedToThePhonesCalendarGivesItAnEnd() {
        NewEvent form = fill(new Intent(), "Họp lớp");
        pickDate(form, 2030, Calendar.FEBRUARY, 2);
        ((Spinner) form.findViewById(R.id.spLuuvao)).setSelection(1);
        form.findViewById(R.id.btnLuu).performClick();

        ContentValues row = shadowOf(form.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The inserted row has an end time equal to its start.
        assertEquals(row.getAsLong("dtstart"), row.getAsLong("dtend"));
    }

    @Test
    public void deleteRemovesOnlyTheTicked() throws InterruptedException {
        // Today is written twice: yyyy-MM-dd for the date column and dd-MM-yyyy for the display
        // text; the T.2 prefix does not have to match the real weekday.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String shown = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        SqliteOnSdCard db = new SqliteOnSdCard();
        // The two rows differ only in name and time, and "Giữ lại" at 08:00 is the first row,
        // index 0.
        db.insertEvent("Giữ lại", 1, "T.2, " + shown + " (Dương lịch)", today, "08:00", "", "", "", "", "", 0, "0,", 0, "");
        db.insertEvent("Bỏ đi", 1, "T.2, " + shown + " (Dương lịch)", today, "09:00", "", "", "", "", "", 0, "0,", 0, "");
        db.recycle();

        DeleteEvent delete = Robolectric.buildActivity(DeleteEvent.class).setup().get();
        ViewGroup rows = delete.findViewById(R.id.llEvent);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick(); // untick "Giữ lại"
        // Deleting acts only on the rows still ticked, and a confirmation dialog comes first.
        delete.findViewById(R.id.btnDel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows are removed after work off the main thread, so this polls for up to about 2 s
        // until a single row remains.
        for (int i = 0; i < 40 && rows.getChildCount() != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(delete.getString(R.string.xoathanhcong), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getChildCount());
        assertEquals("Giữ lại", ((TextView) rows.getChildAt(0).findViewById(R.id.item_tensukien)).getText().toString());
    }
}
