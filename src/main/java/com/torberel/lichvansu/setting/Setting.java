/*
 * Shows six user settings loaded from the preference cache into a SettingStatus, and lets the user
 * change each one. The six are calendar background, widget background, birthday, gender, keyboard
 * sound and notification. Tapping a row opens a single-choice dialog, the date picker or the
 * widget settings screen; each choice is written into settingStatus and the list is rebuilt by
 * updateData. Choosing a gallery picture for the calendar background goes through a chain of
 * results: the picked image is copied to a temp file, cropped, and the temp path is saved in
 * preferences. The whole settingStatus is written back to the cache when the user leaves with the
 * header button or the Back key. The static activity field points at the live instance while it
 * exists.
 */
package com.torberel.lichvansu.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.cropimage.CropImage;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.SettingItem;
import com.torberel.lichvansu.objects.SettingStatus;
import com.torberel.lichvansu.setting.notifications.AlarmServiceBroadcastReciever;
import com.torberel.lichvansu.activities.settings.WidgetSettingActivity;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.PreferenceConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Setting extends Activity {
	
	/**
	 * Row positions; they must match the order in which initDataView and updateData add items,
	 * because onItemClick and onCreateDialog switch on them.
	 */
	private static final int BG_CALENDAR = 0;
	private static final int BG_WIDGET = 1;
	private static final int BIRTHDAY = 2;
	private static final int GENDER = 3;
	private static final int SOUND_VK = 4;
	private static final int NOTIFYCATION = 5;
	
	/**
	 * Request codes that tell onActivityResult which started activity is returning.
	 */
	public static final int REQUEST_CODE_GALLERY      = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE   = 0x3;
	public static final int REQUEST_CODE_WIDGET_SETTING   = 0x4;
	
	public static final String TAG = "MainActivity";

	public static final String TEMP_PHOTO_FILE_NAME = "background_lichvansu.jpg";
	
	private TextView txtTitle;
	private Button btnBack;
	public static Activity activity;
	private Context context;
	private ListView listOption;
	private SettingListAdapter adapter;
	private List<SettingItem> options;
	/**
	 * Single temp file shared by the gallery copy, camera output and crop step.
	 */
	private File mFileTemp;
	private SettingStatus settingStatus; 
	/**
	 * Label of the last chosen calendar background; for the gallery option it is copied into
	 * settingStatus only once cropping succeeds.
	 */
	private String bgCalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		activity = this;
		settingStatus = new SettingStatus();
		setContentView(R.layout.options);
		
		// The temp file lives on external storage when it is mounted and in the app's private
		// files directory otherwise.
		String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        }
        else {
        	mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        
		// Views are looked up first because initDataView and initListener both use listOption and
		// btnBack.
		initControls();
		initDataView();
		initListener();
	}
	
	/**
	 * Call MathAlarmSchedule Service
	 */
	private void callMathAlarmScheduleService() {
		// Sends an explicit broadcast to AlarmServiceBroadcastReciever; it is called right after
		// the notification choice changes.
		Intent mathAlarmServiceIntent = new Intent(this, AlarmServiceBroadcastReciever.class);
		sendBroadcast(mathAlarmServiceIntent, null);
	}

	private void initControls() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setText(getResources().getString(R.string.back));
		btnBack.setVisibility(View.VISIBLE);
		
		txtTitle = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitle.setText(getResources().getString(R.string.setting));
		
		listOption = (ListView) findViewById(R.id.listOption);
	}

	private void initDataView() {
		try {
			options = new ArrayList<SettingItem>();
			
			// If the cache cannot be restored, no items are added and no adapter is set, so the
			// list stays empty.
			if(PreferenceConnector.restoreSetingFromCache(context, settingStatus)){
				
				bgCalendar = settingStatus.getBgCalendar();
				
				options.add(new SettingItem(getString(R.string.background_calendar), settingStatus.getBgCalendar()));
				options.add(new SettingItem(getString(R.string.background_widget), settingStatus.getBgWidget()));
				options.add(new SettingItem(getString(R.string.birthday), settingStatus.getBirthday()));
				options.add(new SettingItem(getString(R.string.sex), settingStatus.getSex()));
				options.add(new SettingItem(getString(R.string.sound_vk), settingStatus.getSoundVK()));
				options.add(new SettingItem(getString(R.string.notification), settingStatus.getNotification()));
				
				adapter = new SettingListAdapter(context, options);
				listOption.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() does not return early, so the save below still runs.
				finish();
				try {
					PreferenceConnector.saveSettingToCache(context, settingStatus);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		listOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case BG_CALENDAR:
					showDialog(BG_CALENDAR);
					break;
					
				case BG_WIDGET:

					// The chosen widget style is read back in onActivityResult under
					// REQUEST_CODE_WIDGET_SETTING.
					Intent intent = new Intent(Setting.this, WidgetSettingActivity.class);
					startActivityForResult(intent, REQUEST_CODE_WIDGET_SETTING);
					break;
					
				case BIRTHDAY:
					// The date picker receives the same list, adapter and status objects so it can
					// update them itself.
					MyDatePickerDialog dialog = new MyDatePickerDialog(
							Setting.this, adapter, options, settingStatus, false, false, true, true);
					dialog.onCreateDialog();
					break;
					
				case GENDER:
					showDialog(GENDER);
					break;
					
				case SOUND_VK:
					showDialog(SOUND_VK);
					break;
					
				case NOTIFYCATION:
					showDialog(NOTIFYCATION);
					break;
					
				default:
					break;
				}

			}
		});
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builder.show() both builds and displays the dialog, and the same dialog is handed back
		// to the activity's managed-dialog handling; an unknown id returns null.
		AlertDialog alert = null;
		switch (id) {
		/***************** Show dialog option for user select background for calendar **********************/
		case BG_CALENDAR:
			// Preselects the entry equal to the stored value: if it matches the second array
			// entry, checkedItem becomes 1. With no match it stays 0, and if several match, the
			// last match wins.
			int checkedItem  = 0;
			final String []bgCalendarArr = context.getResources().getStringArray(R.array.arrBgCalendar);
			
			if(settingStatus != null){
				for (int i = 0; i < bgCalendarArr.length; i++) {
					if(settingStatus.getBgCalendar().equals(bgCalendarArr[i])){
						checkedItem = i;
					}
				}
			}
					
			alert = new AlertDialog.Builder(this)
			.setTitle(context.getString(R.string.background_calendar))
			.setSingleChoiceItems(bgCalendarArr, checkedItem, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					bgCalendar = bgCalendarArr[which];
					
					// The first option is stored at once. The second opens the gallery, and
					// bgCalendar is applied only after the crop result arrives. Any other index is
					// only remembered in bgCalendar.
					switch (which) {
					case 0:						
						settingStatus.setBgCalendar(bgCalendar);
						updateData();
						break;
					
					case 1:
						openGallery();
						break;
				
					default:
						break;
					}
					
					dialog.dismiss();
				}
			}).show();
			break;
			
			
		/***************** Show dialog option for user select male or female **********************/
		case GENDER:
		
			int checkedItemGender  = 0;
			final String []genderArr = context.getResources().getStringArray(R.array.gender_arr);
			
			if(settingStatus != null){
				for (int i = 0; i < genderArr.length; i++) {
					if(settingStatus.getSex().equals(genderArr[i])){
						checkedItemGender = i;
					}
				}
			}
					
			alert = new AlertDialog.Builder(this)
			.setTitle(context.getString(R.string.sex))
			.setSingleChoiceItems(genderArr, checkedItemGender, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					settingStatus.setSex(genderArr[which]);
					// Stores the one-based position as text, so the first entry is saved as "1"
					// and the second as "2".
					Global.saveSexToCache(context, (which + 1) + "");
					updateData();
					dialog.dismiss();
				}
			}).show();
			break;
		
		/***************** Allow user choose on/off the VK sound **********************/
		case SOUND_VK:
			
			int checkedItemSoundVK = 0;
			final String []onOffArr = context.getResources().getStringArray(R.array.on_off);
			
			if(settingStatus != null){
				for (int i = 0; i < onOffArr.length; i++) {
					if(settingStatus.getSoundVK().equals(onOffArr[i])){
						checkedItemSoundVK = i;
					}
				}
			}
			
			alert = new AlertDialog.Builder(this)
			.setTitle(context.getString(R.string.sound_vk))
			.setSingleChoiceItems(onOffArr, checkedItemSoundVK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					settingStatus.setSoundVK(onOffArr[which]);
					updateData();
					dialog.dismiss();
				}
			}).show();
			break;
		
		/***************** Show dialog option for user select notification setting **********************/
		case NOTIFYCATION:
			
			int checkedItemNotification = 0;
			final String []notificationArr = context.getResources().getStringArray(R.array.arrNotify);
			
			if(settingStatus != null){
				for (int i = 0; i < notificationArr.length; i++) {
					if(settingStatus.getNotification().equals(notificationArr[i])){
						checkedItemNotification = i;
					}
				}
			}
			
			alert = new AlertDialog.Builder(this)
			.setTitle(context.getString(R.string.notification))
			.setSingleChoiceItems(notificationArr, checkedItemNotification, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					settingStatus.setNotification(notificationArr[which]);
					updateData();
					// The alarm receiver is notified after the new value is already in
					// settingStatus.
					callMathAlarmScheduleService();
					dialog.dismiss();
				}
			}).show();
			break;
			
		}
		return alert;
	}

	/**
	 * Rebuilds the items in the same order as initDataView, so row positions keep matching the
	 * constants. The adapter holds this same list, so notifyDataSetChanged is enough to refresh
	 * it.
	 */
	private void updateData() {
		options.clear();
		options.add(new SettingItem(getString(R.string.background_calendar), settingStatus.getBgCalendar()));
		options.add(new SettingItem(getString(R.string.background_widget), settingStatus.getBgWidget()));
		options.add(new SettingItem(getString(R.string.birthday), settingStatus.getBirthday()));
		options.add(new SettingItem(getString(R.string.sex), settingStatus.getSex()));
		options.add(new SettingItem(getString(R.string.sound_vk), settingStatus.getSoundVK()));
		options.add(new SettingItem(getString(R.string.notification), settingStatus.getNotification()));

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Saves the settings the same way as the header back button.
		finish();
		try {
			PreferenceConnector.saveSettingToCache(context, settingStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
        	
        	Uri mImageCaptureUri;
        	String state = Environment.getExternalStorageState();
            // The camera is asked to write into the temp file when external storage is mounted;
            // otherwise it is given InternalStorageContentProvider.CONTENT_URI as its output.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
            	mImageCaptureUri = Uri.fromFile(mFileTemp);
            }
            else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
        	
        	intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            
            Log.d(TAG, "cannot take picture", e);
        }
    }
    
    private void openGallery() {
        // Lets the user pick an image of any type; the result comes back under
        // REQUEST_CODE_GALLERY.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
    }
    
    private void startCropImage() {
        
        // The crop screen works on the temp file in place, with an aspect of 320 by 280, which is
        // 8:7.
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);

        intent.putExtra("aspectX", 320);
        intent.putExtra("aspectY", 280);
        
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Results that are not RESULT_OK are ignored for every request, and the super call below
		// is skipped too.
		if(resultCode != RESULT_OK) return;
		
		switch (requestCode) {
        case REQUEST_CODE_GALLERY:
            
            try {
                // Copies the picked image into the temp file. The nested finally blocks close the
                // output and then the input even if copying throws. Any exception skips
                // startCropImage, so cropping only starts after a complete copy.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    try {
                        copyStream(inputStream, fileOutputStream);
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                
                startCropImage();
                
            } catch (Exception e) {
                
                Log.e(TAG, "Error while creating temp file", e);
                
            }
            
            break;
        case REQUEST_CODE_TAKE_PICTURE:
           
            // The camera already wrote to the temp file through EXTRA_OUTPUT, so cropping can
            // start directly.
            startCropImage();
            break;
        case REQUEST_CODE_CROP_IMAGE:
            
            // A crop result without an image-path extra ends handling here.
            String path = data.getStringExtra("image-path");
            if (path == null) {
                return;
            }
            
            if(!StringUtility.isBlank(mFileTemp.getPath())){
            	// The preference key "background_calendar" receives the temp file path, while
            	// settingStatus receives the chosen label.
            	PreferenceConnector.writeString(context, "background_calendar", mFileTemp.getPath());
            }
            
            settingStatus.setBgCalendar(bgCalendar);
            updateData();
            
            break;
            
        case REQUEST_CODE_WIDGET_SETTING:
        	// Shown as "widget_" plus the stored style number, with 1 as the default, for example
        	// "widget_1".
        	settingStatus.setBgWidget("widget_" + PreferenceConnector.readInteger(context, "styleWidget", 1));
        	updateData();
        	break;
            
        default:
             break;
			
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	// - Utility methods -
    /**
     * Copy from one stream to another
     * 
     * @param input
     *            Stream to read from
     * @param output
     *            Stream to write to
     * @throws IOException
     *             IOException
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        
        // Copies in chunks of up to 1024 bytes and writes only the bytes actually read, stopping
        // when read returns -1. A 2500-byte stream takes three reads of 1024, 1024 and 452 bytes.
        // The streams are left open for the caller to close.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        
    }
    
    @Override
    public void onStart() {
      super.onStart();
      // Analytics start and stop calls are paired with onStart and onStop.
      EasyTracker.getInstance().activityStart(this);

    }
    
    @Override
    public void onStop() {
      super.onStop();
      EasyTracker.getInstance().activityStop(this);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The field is cleared only if it still points at this instance, so a newer Setting that
    	// has already replaced it keeps its reference.
    	if (activity == this) {
    		activity = null;
    	}
    }

}
