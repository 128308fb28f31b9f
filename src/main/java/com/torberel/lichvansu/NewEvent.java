/*
 * Backs a form screen that creates or edits an event. init first wires every view to this activity
 * as its single click and check listener, then fills the spinners, then fills the fields from the
 * stored Event or from the current date and time. The start date exists only as display text: a
 * day-of-week label, a day-month-year part and a solar or lunar suffix. Toggling the solar and
 * lunar radio buttons rewrites that text through VietCalendar. Reminder rows are shown and hidden
 * by visibility, and saving reads back whichever rows are visible. Saving converts the date to
 * solar, may also write the event to the Android calendar provider, then inserts or updates the
 * row through SqliteOnSdCard and closes the screen.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.Event;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.MyTimePickerDialog;
import com.torberel.lichvansu.utils.SqliteOnSdCard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewEvent extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // region Variable
    private TextView txtTitleHeader;
    private Button btnBack;
    private RadioButton radSolar;
    private RadioButton radLunar;
    private EditText edtTensukien;
    private EditText edtBatdauNgay;
    private EditText edtBatdauGio;
    private Button btnPickmap;
    private Spinner spKieusukien;
    private Spinner spNhacnho;
    private LinearLayout llThemNhacNho;
    private Spinner spNhacnho1;
    private Spinner spNhacnho2;
    private Spinner spNhacnho3;
    private Spinner spNhacnho4;
    private LinearLayout llNhacnho1;
    private LinearLayout llNhacnho2;
    private LinearLayout llNhacnho3;
    private LinearLayout llNhacnho4;
    private Button btnXoaNhacNho1;
    private Button btnXoaNhacNho2;
    private Button btnXoaNhacNho3;
    private Button btnXoaNhacNho4;
    private TextView txtNhacchuong;
    private Spinner spLuuvao;
    private Button btnHuy;
    private Button btnLuu;

    /**
     * Suffixes appended to date text to mark it as solar or lunar. init builds them from string
     * resources before any date text is written, because setDefaultData and both converters append
     * them.
     */
    private String solars;
    private String lunars;

    /**
     * Ringtone URI string for the event. An empty string means none is chosen and the default
     * label is shown; the stored event or the picker result replaces it.
     */
    private String uriNhacchuong = "";
    /**
     * Set only when an edited event has a stored ringtone; otherwise it is still null when the
     * picker is opened with it as its title.
     */
    private String titleNhacChuong;

    /**
     * True when the launching intent asks to edit the event whose id arrives in the "id" extra. It
     * picks the header text, the prefill path, and update versus insert on save.
     */
    private boolean isEdit = false;
    private String id;
    private Event event;

    /**
     * Number of reminder rows in use: the main spinner plus up to four extra rows, so 1 to 5.
     * Adding stops at 5, while saving reads row visibility rather than this count.
     */
    private int countNhacNho = 1;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventnew);
        init();
    }

    /**
     * Reads the edit flag and id and loads the Event before any view is touched, because
     * setDefaultData reads from event in edit mode.
     */
    private void init() {
        //get intent
        Intent intent = this.getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        id = intent.getStringExtra("id");
        SqliteOnSdCard sqliteOnSdGetEvent = new SqliteOnSdCard();
        event = sqliteOnSdGetEvent.getEventById(id);
        sqliteOnSdGetEvent.recycle();

        txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
        if (isEdit) {
            txtTitleHeader.setText(getResources().getString(R.string.suasukien));
        } else {
            txtTitleHeader.setText(getResources().getString(R.string.taosukien));
        }

        btnBack = (Button) findViewById(R.id.btnBack);
        radSolar = (RadioButton) findViewById(R.id.radSolar);
        radLunar = (RadioButton) findViewById(R.id.radLunar);
        edtTensukien = (EditText) findViewById(R.id.edtTensukien);
        edtBatdauNgay = (EditText) findViewById(R.id.edtBatdauNgay);
        edtBatdauGio = (EditText) findViewById(R.id.edtBatdauGio);
        btnPickmap = (Button) findViewById(R.id.btnPickMap);
        spKieusukien = (Spinner) findViewById(R.id.spKieusukien);
        spNhacnho = (Spinner) findViewById(R.id.spNhacnho);
        llThemNhacNho = (LinearLayout) findViewById(R.id.llThemNhacnho);
        spNhacnho1 = (Spinner) findViewById(R.id.spNhacnho1);
        spNhacnho2 = (Spinner) findViewById(R.id.spNhacnho2);
        spNhacnho3 = (Spinner) findViewById(R.id.spNhacnho3);
        spNhacnho4 = (Spinner) findViewById(R.id.spNhacnho4);
        llNhacnho1 = (LinearLayout) findViewById(R.id.llNhacNho1);
        llNhacnho2 = (LinearLayout) findViewById(R.id.llNhacNho2);
        llNhacnho3 = (LinearLayout) findViewById(R.id.llNhacNho3);
        llNhacnho4 = (LinearLayout) findViewById(R.id.llNhacNho4);
        btnXoaNhacNho1 = (Button) findViewById(R.id.btnXoaNhacNho1);
        btnXoaNhacNho2 = (Button) findViewById(R.id.btnXoaNhacNho2);
        btnXoaNhacNho3 = (Button) findViewById(R.id.btnXoaNhacNho3);
        btnXoaNhacNho4 = (Button) findViewById(R.id.btnXoaNhacNho4);
        txtNhacchuong = (TextView) findViewById(R.id.txtNhacchuong);
        spLuuvao = (Spinner) findViewById(R.id.spLuuvao);
        btnHuy = (Button) findViewById(R.id.btnHuy);
        btnLuu = (Button) findViewById(R.id.btnLuu);

        // Listeners are attached before setDefaultData runs, so the radLunar.setChecked call made
        // there already reaches onCheckedChanged.
        edtBatdauNgay.setOnClickListener(this);
        edtBatdauGio.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnHuy.setOnClickListener(this);
        btnLuu.setOnClickListener(this);
        btnPickmap.setOnClickListener(this);
        radSolar.setOnCheckedChangeListener(this);
        radLunar.setOnCheckedChangeListener(this);
        llThemNhacNho.setOnClickListener(this);
        btnXoaNhacNho1.setOnClickListener(this);
        btnXoaNhacNho2.setOnClickListener(this);
        btnXoaNhacNho3.setOnClickListener(this);
        btnXoaNhacNho4.setOnClickListener(this);
        txtNhacchuong.setOnClickListener(this);

        solars = " (" + getString(R.string.ssolar) + ")";
        lunars = " (" + getString(R.string.slunar) + ")";

        // Adapters must be set before setDefaultData, since setSelection on a spinner has nothing
        // to select without one.
        setDataSpinner();

        setDefaultData();
    }

    /**
     * Edit mode copies stored values into the fields. Create mode writes today's date with the
     * solar suffix and the current time, and leaves the spinners at their first item.
     */
    private void setDefaultData() {
        if (isEdit) {
            edtTensukien.setText(event.getTensukien());
            edtBatdauNgay.setText(event.getNgaybatdau());
            edtBatdauGio.setText(event.getGiobatdau());
            spKieusukien.setSelection(event.getKieusukien());

            //spinner Nhac Nho
            String nhacnho = event.getNhacnho();
            // Stored reminders are spinner positions, each followed by a comma, for example
            // "0,3,". split drops the trailing empty piece and gives two entries, so countNhacNho
            // becomes 2 and row 1 opens at position 3.
            String[] arrNhacNho = nhacnho.split(",");
            countNhacNho = arrNhacNho.length;
            // The first entry always drives the main reminder spinner; each further entry opens
            // the next extra row in order.
            spNhacnho.setSelection(Integer.parseInt(arrNhacNho[0]));
            if (countNhacNho == 2) {
                llNhacnho1.setVisibility(View.VISIBLE);
                spNhacnho1.setSelection(Integer.parseInt(arrNhacNho[1]));
            } else if (countNhacNho == 3) {
                llNhacnho1.setVisibility(View.VISIBLE);
                spNhacnho1.setSelection(Integer.parseInt(arrNhacNho[1]));
                llNhacnho2.setVisibility(View.VISIBLE);
                spNhacnho2.setSelection(Integer.parseInt(arrNhacNho[2]));
            } else if (countNhacNho == 4) {
                llNhacnho1.setVisibility(View.VISIBLE);
                spNhacnho1.setSelection(Integer.parseInt(arrNhacNho[1]));
                llNhacnho2.setVisibility(View.VISIBLE);
                spNhacnho2.setSelection(Integer.parseInt(arrNhacNho[2]));
                llNhacnho3.setVisibility(View.VISIBLE);
                spNhacnho3.setSelection(Integer.parseInt(arrNhacNho[3]));
            } else if (countNhacNho == 5) {
                llNhacnho1.setVisibility(View.VISIBLE);
                spNhacnho1.setSelection(Integer.parseInt(arrNhacNho[1]));
                llNhacnho2.setVisibility(View.VISIBLE);
                spNhacnho2.setSelection(Integer.parseInt(arrNhacNho[2]));
                llNhacnho3.setVisibility(View.VISIBLE);
                spNhacnho3.setSelection(Integer.parseInt(arrNhacNho[3]));
                llNhacnho4.setVisibility(View.VISIBLE);
                spNhacnho4.setSelection(Integer.parseInt(arrNhacNho[4]));
            }

            //spinner luu vao 
            spLuuvao.setSelection(event.getLuuvao());

            // neu luu la lich am thi check lich am
            int kieulich = event.getKieulich();
            // If radLunar was not already checked, this fires onCheckedChanged, which turns the
            // stored solar date text into its lunar form. So an event saved with kieulich 2 shows
            // its lunar date.
            if (kieulich == 2) {
                radLunar.setChecked(true);
            }

            //lay uri nhac chuong
            uriNhacchuong = event.getUriNhacchuong();
            // The value "nguoithamdu" is handled the same as an empty URI, so the default ringtone
            // label is shown.
            if (uriNhacchuong.equals("nguoithamdu")) {
                uriNhacchuong = "";
            }
            // A non-empty URI is resolved through RingtoneManager so the field shows the
            // ringtone's title instead of the raw URI.
            if (uriNhacchuong.length() > 0) {
                Uri uri = Uri.parse(uriNhacchuong);
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                titleNhacChuong = ringtone.getTitle(this);
                txtNhacchuong.setText(titleNhacChuong);
            } else {
                txtNhacchuong.setText(getString(R.string.chuongbaomacdinh));
            }
        } else {
            //set date: ngaybatdau =now
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Value 1 gets the "CN"
            // label and 2 to 7 become "T.2" to "T.7".
            String thu = "T." + dayOfWeek;
            if (dayOfWeek == 1) {
                thu = "CN";
            }
            String strDay = "";
            // Day and month are zero-padded to two digits, so with a four-digit year the date part
            // is exactly ten characters. The substring(1, 11) cuts elsewhere rely on that length.
            if (day < 10) {
                strDay = "0" + day;
            } else {
                strDay = day + "";
            }

            String strMonth = "";
            if (month < 10) {
                strMonth = "0" + month;
            } else {
                strMonth = month + "";
            }
            String strYear = year + "";
            // Gives text of the form "T.n, dd-MM-yyyy" plus the solars suffix. Every parser here
            // splits on the comma and keeps the ten characters after the following space.
            edtBatdauNgay.setText(thu + ", " + strDay + "-" + strMonth + "-" + strYear + solars);

            //set Gio
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int hourEnd = hour + 1;
            if (hourEnd == 24) {
                hourEnd = 0;
            }
            int minute = calendar.get(Calendar.MINUTE);
            String thour = "";
            if (hour < 10) {
                thour = "0" + hour;
            } else {
                thour = hour + "";
            }
            String thourEnd = "";
            if (hourEnd < 10) {
                thourEnd = "0" + hourEnd;
            } else {
                thourEnd = hourEnd + "";
            }

            String tminute = "";
            if (minute < 10) {
                tminute = "0" + minute;
            } else {
                tminute = minute + "";
            }
            // Time text is "HH:mm" with both parts padded, matching the split on ":" done when
            // saving.
            edtBatdauGio.setText(thour + ":" + tminute);

            txtNhacchuong.setText(getString(R.string.chuongbaomacdinh));
        }
    }

    private void setDataSpinner() {
        // Each spinner gets an ArrayAdapter over a string-array resource. Selected positions, not
        // texts, are what gets stored and restored, so reordering a resource array changes the
        // meaning of saved values.
        String[] arrKieusukien = getResources().getStringArray(R.array.arrKieusukien);
        ArrayAdapter<String> adapterKieusukien = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrKieusukien);
        adapterKieusukien
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spKieusukien.setAdapter(adapterKieusukien);

        String[] arrNhacnho = getResources().getStringArray(R.array.arrNhacnho);
        ArrayAdapter<String> adapterNhacnho = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrNhacnho);
        adapterNhacnho
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The main and four extra reminder spinners share one adapter, so their positions all
        // index the same array.
        spNhacnho.setAdapter(adapterNhacnho);
        spNhacnho1.setAdapter(adapterNhacnho);
        spNhacnho2.setAdapter(adapterNhacnho);
        spNhacnho3.setAdapter(adapterNhacnho);
        spNhacnho4.setAdapter(adapterNhacnho);


        String[] arrLuuvao = getResources().getStringArray(R.array.arrLuuvao);
        ArrayAdapter<String> adapterLuuvao = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrLuuvao);
        adapterLuuvao
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLuuvao.setAdapter(adapterLuuvao);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every registered view, matched by view id. The checks are independent
        // ifs, and only the branch whose id matches does anything.
        if (v.getId() == btnBack.getId() || v.getId() == btnHuy.getId()) {
            finish();
        }

        if (v.getId() == edtBatdauNgay.getId()) {
            try {
                // The picker receives the field it writes into and whether solar mode is on. Any
                // exception while building it is printed and nothing else happens.
                MyDatePickerDialog dialog = new MyDatePickerDialog(this, edtBatdauNgay, false,
                        true, radSolar.isChecked());
                dialog.onCreateDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == edtBatdauGio.getId()) {
            try {
                // The time picker also receives the current date text.
                MyTimePickerDialog dialog = new MyTimePickerDialog(this, edtBatdauGio, edtBatdauNgay.getText().toString());
                dialog.onCreateDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // btn them nhac nho
        if (v.getId() == llThemNhacNho.getId()) {
            // The limit of 5 covers the main spinner plus the four extra rows; at 5, further
            // clicks do nothing.
            if (countNhacNho < 5) {
                countNhacNho++;

                // The first hidden row is reused. With rows 1 to 3 open and row 2 deleted, the
                // next add reopens row 2, not row 4.
                if (llNhacnho1.getVisibility() == View.GONE) {
                    themNhacnho(llNhacnho1, spNhacnho1, btnXoaNhacNho1);
                } else if (llNhacnho2.getVisibility() == View.GONE) {
                    themNhacnho(llNhacnho2, spNhacnho2, btnXoaNhacNho2);
                } else if (llNhacnho3.getVisibility() == View.GONE) {
                    themNhacnho(llNhacnho3, spNhacnho3, btnXoaNhacNho3);
                } else if (llNhacnho4.getVisibility() == View.GONE) {
                    themNhacnho(llNhacnho4, spNhacnho4, btnXoaNhacNho4);
                }
            }
        }

        // btn xoa nhac nho
        if (v.getId() == btnXoaNhacNho1.getId()) {
            // Deleting hides the row and lowers the count, so a later add is allowed again.
            xoaNhacnho(llNhacnho1, spNhacnho1, btnXoaNhacNho1);
            countNhacNho--;
        }
        // btn xoa nhac nho
        if (v.getId() == btnXoaNhacNho2.getId()) {
            xoaNhacnho(llNhacnho2, spNhacnho2, btnXoaNhacNho2);
            countNhacNho--;
        }
        // btn xoa nhac nho
        if (v.getId() == btnXoaNhacNho3.getId()) {
            xoaNhacnho(llNhacnho3, spNhacnho3, btnXoaNhacNho3);
            countNhacNho--;
        }
        // btn xoa nhac nho
        if (v.getId() == btnXoaNhacNho4.getId()) {
            xoaNhacnho(llNhacnho4, spNhacnho4, btnXoaNhacNho4);
            countNhacNho--;
        }


        // Nhac chuong, su dung text vi hien gia tri cho nguoi dung biet
        if (v.getId() == txtNhacchuong.getId()) {
            // Opens the system ringtone picker for notification sounds, with default and silent
            // entries. Request code 5 is matched in onActivityResult.
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, titleNhacChuong);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            // The current choice is passed as the existing URI; with nothing stored, a null
            // Parcelable is passed instead.
            if (uriNhacchuong.length() > 0) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uriNhacchuong));
            } else {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);
            }
            startActivityForResult(intent, 5);
        }

        if (v.getId() == btnLuu.getId()) {
            // When checkValid fails, nothing is saved and the screen stays open.
            if (checkValid()) {
                //lay gia tri tu layout
                String tensukien = edtTensukien.getText().toString();
                int kieulich = 0;
                String ngaybatdau = edtBatdauNgay.getText().toString();
                String sngaybatdau;
                boolean isLeapMonth = false;
                // A "(+)" after the month marks a leap lunar month. It is removed so the date part
                // is again ten characters long, and the flag goes on to the lunar-to-solar
                // conversion.
                if (ngaybatdau.contains("(+)")) {
                    ngaybatdau = ngaybatdau.replace("(+)", "");
                    isLeapMonth = true;
                }

                String giobatdau = edtBatdauGio.getText().toString();

                // kieulich is stored as 1 for solar and 2 for lunar; setDefaultData checks for 2
                // to restore lunar mode.
                if (radSolar.isChecked()) {
                    kieulich = 1;
                } else {
                    kieulich = 2;
                }
                // In lunar mode the text is replaced by its solar form. From here on, ngaybatdau
                // and everything derived from it is solar, while kieulich still records that the
                // date was entered as lunar.
                if (radLunar.isChecked()) {
                    ngaybatdau = convertLunar2Solar(
                            ngaybatdau.split(",")[1].substring(1, 11), isLeapMonth);
                }

                //solar
                sngaybatdau = ngaybatdau.split(",")[1].substring(1, 11);

                // The "dd-MM-yyyy" part splits into day, month and year in that order; the month
                // here is 1-based.
                int dngaybatdau = Integer.parseInt(sngaybatdau.split("-")[0]);
                int mngaybatdau = Integer.parseInt(sngaybatdau.split("-")[1]);
                int yngaybatdau = Integer.parseInt(sngaybatdau.split("-")[2]);

                int hngaybatdau = Integer.parseInt(giobatdau.split(":")[0]);
                int mingaybatdau = Integer.parseInt(giobatdau.split(":")[1]);

                //solar start date
                Date date_ngaybatdau = new Date();
                // The day is set to 1 before year and month so the current day cannot overflow. On
                // the 31st, switching to a 30-day month with day 31 still set would roll into the
                // month after.
                date_ngaybatdau.setDate(1);
                date_ngaybatdau.setYear(yngaybatdau - 1900);
                date_ngaybatdau.setMonth(mngaybatdau - 1);
                date_ngaybatdau.setDate(dngaybatdau);

                //luu lich duong trong DB: yyyy-mm-dd
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The DB gets the start date as yyyy-MM-dd next to the display text. Only the date
                // fields of this Date matter; the time is kept separately in giobatdau.
                String ingaybatdau = sdf.format(date_ngaybatdau);

                int kieusukien = spKieusukien.getSelectedItemPosition();
                int nhacnho = spNhacnho.getSelectedItemPosition();
                // Reminders are joined as positions, each followed by a comma: the main spinner
                // first, then each visible extra row from 1 to 4. setDefaultData splits this back.
                String sNhacNho = "" + nhacnho + ",";
                if (llNhacnho1.getVisibility() == View.VISIBLE) {
                    int nhacnho1 = spNhacnho1.getSelectedItemPosition();
                    sNhacNho = sNhacNho + nhacnho1 + ",";
                }
                if (llNhacnho2.getVisibility() == View.VISIBLE) {
                    int nhacnho2 = spNhacnho2.getSelectedItemPosition();
                    sNhacNho = sNhacNho + nhacnho2 + ",";
                }
                if (llNhacnho3.getVisibility() == View.VISIBLE) {
                    int nhacnho3 = spNhacnho3.getSelectedItemPosition();
                    sNhacNho = sNhacNho + nhacnho3 + ",";
                }
                if (llNhacnho4.getVisibility() == View.VISIBLE) {
                    int nhacnho4 = spNhacnho4.getSelectedItemPosition();
                    sNhacNho = sNhacNho + nhacnho4 + ",";
                }

                // Position 1 of the luuvao spinner also writes the event to the system calendar
                // through its content provider.
                int luuvao = spLuuvao.getSelectedItemPosition();
                //Sao danh lich
                String idEventCalendar = "";

                if (luuvao == 1) {

                    Calendar beginTime = Calendar.getInstance();
                    // Calendar months are 0-based, hence mngaybatdau - 1; seconds are set to 0.
                    beginTime.set(yngaybatdau, mngaybatdau - 1, dngaybatdau, hngaybatdau, mingaybatdau, 0);
                    long startMillis = beginTime.getTimeInMillis();

                    ContentResolver cr = getContentResolver();
                    ContentValues values = new ContentValues();

                    values.put("dtstart", startMillis);
                    // The provider takes no event without an end or a duration; the form has no
                    // end time, so the event ends where it starts.
                    values.put("dtend", startMillis);
                    values.put("title", tensukien);
                    values.put("calendar_id", 1);
                    values.put("eventTimezone", "UTC");

                    // When editing, a stored provider id means that provider row is updated in
                    // place. An empty id means the event never reached the provider, so a new row
                    // is inserted.
                    if (isEdit) {
                        //update
                        idEventCalendar = event.getIdEventCalendar();
                        edtBatdauNgay.setText(event.getNgaybatdau());
                        edtBatdauGio.setText(event.getGiobatdau());
                        if (idEventCalendar.length() == 0) {
                            //insert
                            try {
                                // The provider returns the new row's URI, and its last path
                                // segment is the row id. That id is kept in idEventCalendar and
                                // saved with the event so later edits update the same row.
                                Uri uri = cr.insert(Uri.parse("content://com.android.calendar/events"), values);

                                //get id event
                                idEventCalendar = uri.getLastPathSegment();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //update
                            try {
                                // The row URI is the events URI with the stored id appended.
                                // Long.parseLong throws on a non-numeric id; the exception is
                                // caught and printed, and the DB save still goes ahead.
                                Uri uriUpdate = ContentUris.withAppendedId(
                                        Uri.parse("content://com.android.calendar/events"),
                                        Long.parseLong(idEventCalendar));
                                cr.update(uriUpdate, values, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        //insert
                        try {
                            // On any exception, idEventCalendar stays empty and the DB row is
                            // saved without a provider id.
                            Uri uri = cr.insert(Uri.parse("content://com.android.calendar/events"), values);
                            //get id event
                            idEventCalendar = uri.getLastPathSegment();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // The DB write happens whether or not the provider step ran or succeeded. The
                // ngayketthuc, gioketthuc, noidung and vitri arguments are fixed literal strings.
                if (isEdit) {
                    //update event to DB
                    SqliteOnSdCard sqliteOnSd = new SqliteOnSdCard();
                    sqliteOnSd.updateEvent(id, tensukien, kieulich, ngaybatdau, ingaybatdau, giobatdau, "ngayketthuc", "gioketthuc", "noidung",
                            "vitri", uriNhacchuong, kieusukien, sNhacNho, luuvao, idEventCalendar);
                    sqliteOnSd.recycle();
                    // Sets the shared Global.eventHasChange flag once the DB write has been made.
                    Global.eventHasChange = true;
                    Toast.makeText(this, getString(R.string.updateeventsuccess), 2).show();
                } else {
                    //insert event to DB
                    SqliteOnSdCard sqliteOnSd = new SqliteOnSdCard();
                    sqliteOnSd.insertEvent(tensukien, kieulich, ngaybatdau, ingaybatdau, giobatdau, "ngayketthuc", "gioketthuc",
                            "noidung", "vitri", uriNhacchuong, kieusukien, sNhacNho, luuvao, idEventCalendar);
                    sqliteOnSd.recycle();
                    Global.eventHasChange = true;
                    Toast.makeText(this, getString(R.string.createsuccess), 2).show();
                }

                // The screen closes after either DB write.
                finish();
            }
        }
    }

    /**
     * Only the event name is checked: an empty name shows a toast and returns false, which blocks
     * saving.
     */
    private boolean checkValid() {
        boolean flag = true;
        if (edtTensukien.getText().toString().length() == 0) {
            Toast.makeText(this, getString(R.string.e_tensukien), 2).show();
            flag = false;
            return flag;
        }
        return flag;
    }

    //convert from solar to lunar
    private String convertSolar2Lunar(String strSolar) {
        // Turns "dd-MM-yyyy" solar text into lunar display text with the same layout. The
        // day-of-week label is computed from the solar date, and a "(+)" follows the month for a
        // leap month.
        String strLunar = "";
        String[] arrNgaySolar = strSolar.split("-");
        int ddSolar = Integer.parseInt(arrNgaySolar[0]);
        int mmSolar = Integer.parseInt(arrNgaySolar[1]);
        int yySolar = Integer.parseInt(arrNgaySolar[2]);

        //get thu of week
        Calendar calendar = Calendar.getInstance();
        calendar.set(yySolar, mmSolar - 1, ddSolar);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String thu = "T." + dayOfWeek;
        if (dayOfWeek == 1) {
            thu = "CN";
        }

        int timeZone = 7;
        // VietCalendar returns day, month and year in that order, computed for the timeZone value
        // passed.
        int[] dayLunar = VietCalendar.convertSolar2Lunar(ddSolar, mmSolar, yySolar, timeZone);
        int dLunar = dayLunar[0];
        int mLunar = dayLunar[1];
        int yLunar = dayLunar[2];

        boolean isLeapMonth = VietCalendar.isLeapMonth(ddSolar, mmSolar, yySolar, timeZone);

        String sDLunar = "";
        if (dLunar < 10) {
            sDLunar = "0" + dLunar;
        } else {
            sDLunar = dLunar + "";
        }

        String sMLunar = "";
        if (mLunar < 10) {
            sMLunar = "0" + mLunar;
        } else {
            sMLunar = mLunar + "";
        }

        String sYLunar = yLunar + "";
        if (isLeapMonth) {
            strLunar = thu + ", " + sDLunar + "-" + sMLunar + "(+)" + "-" + sYLunar + lunars;
        } else {
            strLunar = thu + ", " + sDLunar + "-" + sMLunar + "-" + sYLunar + lunars;
        }

        return strLunar;
    }

    //convert from lunar to solar
    private String convertLunar2Solar(String strLunar, boolean isLeapMonth) {
        // The inverse of convertSolar2Lunar. It takes the "dd-MM-yyyy" part with the leap marker
        // already removed, converts it through VietCalendar using the leap flag, and rebuilds
        // solar display text that the save path can parse again.
        String strSolar = "";
        String[] arrNgaySolar = strLunar.split("-");
        int ddLunar = Integer.parseInt(arrNgaySolar[0]);
        int mmLunar = Integer.parseInt(arrNgaySolar[1]);
        int yyLunar = Integer.parseInt(arrNgaySolar[2]);

        int timeZone = 7;
        int[] daySolar = VietCalendar.convertLunar2Solar(ddLunar, mmLunar, yyLunar, isLeapMonth, timeZone);
        int dSolar = daySolar[0];
        int mSolar = daySolar[1];
        int ySolar = daySolar[2];

        //get thu of week
        Calendar calendar = Calendar.getInstance();
        // The day-of-week label comes from the converted solar date.
        calendar.set(ySolar, mSolar - 1, dSolar);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String thu = "T." + dayOfWeek;
        if (dayOfWeek == 1) {
            thu = "CN";
        }
        String sDSolar = "";
        if (dSolar < 10) {
            sDSolar = "0" + dSolar;
        } else {
            sDSolar = dSolar + "";
        }

        String sMSolar = "";
        if (mSolar < 10) {
            sMSolar = "0" + mSolar;
        } else {
            sMSolar = mSolar + "";
        }

        String sYSolar = ySolar + "";
        strSolar = thu + ", " + sDSolar + "-" + sMSolar + "-" + sYSolar + solars;
        return strSolar;
    }

    /**
     * Acts only when a radio button becomes checked, and each direction converts the current date
     * text. This keeps the field in the form that matches the checked button.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //chuyen tu duong sang am
        if (buttonView.getId() == radLunar.getId() && isChecked) {
            //chuyen ngay bat dau
            String strBatdauNgay = edtBatdauNgay.getText().toString().split(",")[1].substring(1, 11);
            // Solar text has no "(+)", so the ten characters after the comma and space are the
            // whole date.
            String sDayLunarBatdau = convertSolar2Lunar(strBatdauNgay);
            edtBatdauNgay.setText(sDayLunarBatdau);
        }

        //chuyen tu am sang duong
        if (buttonView.getId() == radSolar.getId() && isChecked) {
            String sDaySolarBatdau = "";

            boolean isLeapMonthBatdau = false;
            String strBatdauNgay = edtBatdauNgay.getText().toString();
            // The leap marker must come out before the ten-character cut, or the cut would end
            // inside it and drop the year's last digits.
            if (strBatdauNgay.contains("(+)")) {
                isLeapMonthBatdau = true;
                strBatdauNgay = strBatdauNgay.replace("(+)", "");
            }
            strBatdauNgay = strBatdauNgay.split(",")[1].substring(1, 11);
            sDaySolarBatdau = convertLunar2Solar(strBatdauNgay, isLeapMonthBatdau);
            edtBatdauNgay.setText(sDaySolarBatdau);
        }
    }

    /**
     * Hides the row, its spinner and its delete button. The spinner keeps its selection, but
     * saving skips hidden rows.
     */
    private void xoaNhacnho(LinearLayout llNhacNho, Spinner spNhacNho, Button btnXoa) {
        llNhacNho.setVisibility(View.GONE);
        spNhacNho.setVisibility(View.GONE);
        btnXoa.setVisibility(View.GONE);
    }

    /**
     * Resets the spinner to its first choice, so a reopened row does not carry the value it had
     * before it was deleted.
     */
    private void themNhacnho(LinearLayout llNhacNho, Spinner spNhacNho, Button btnXoa) {
        llNhacNho.setVisibility(View.VISIBLE);
        spNhacNho.setVisibility(View.VISIBLE);
        spNhacNho.setSelection(0);
        btnXoa.setVisibility(View.VISIBLE);
    }

    /***
     * On activity result
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles only the request code 5 picker returning RESULT_OK; a cancelled picker leaves
        // the current choice unchanged.
        if (resultCode == RESULT_OK && requestCode == 5) {
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // The picker returns a null URI when silent is picked, which clears the choice back to
            // the default label.
            if (uri != null) {
                uriNhacchuong = uri.toString();
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                String title = ringtone.getTitle(this);
                txtNhacchuong.setText(title);
            } else {
                uriNhacchuong = "";
                txtNhacchuong.setText(getString(R.string.chuongbaomacdinh));
                Log.e("uri", "uri null");
            }
        }

    }

    /*
     * Google analytics
	 */
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics session starts in onStart and is stopped in onStop.
        EasyTracker.getInstance().activityStart(this);
    }

}
