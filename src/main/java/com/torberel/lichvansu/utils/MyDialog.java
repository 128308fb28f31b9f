/*
 * Builds its dialogs on the activity it is given, which must still be running when a dialog is
 * shown.
 */
package com.torberel.lichvansu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torberel.lichvansu.R;

/**
 * Dialogs of the old day view.
 */
public class MyDialog {
    private final Activity activity;

    public MyDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks whether to leave; yes finishes the activity, no keeps it.
     */
    public void dialogExit() {
        // Each call builds and shows a new dialog and keeps no reference to it.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(activity.getString(R.string.core_exit_confirm))
                .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this activity ends; the dialog closes on its own after the click.
                        activity.finish();
                    }
                })
                .setNegativeButton(activity.getString(R.string.no), null)
                .show();
    }
}
