/*
 * Checks with the server whether the account may use a paid function, keeps a blocking progress
 * dialog up while it waits, then acts on the reply. The constructor builds the dialog,
 * onPreExecute shows it, doInBackground sends a default request tagged with functionId, and
 * onPostExecute reads the numeric status. Status 3 leads to the coin charging screen, -1 shows a
 * toast, and any other number sets Global.updateAccountEnable to true and opens viewPath. Each of
 * these paths, including a null reply and a caught exception, ends by dismissing the dialog.
 */
package com.torberel.lichvansu.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libpayment.objects.imp.CustomerAppsJsonImp;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.options.CategoriesTabActivity;
import com.torberel.lichvansu.options.vip.AccountChargingCoinActivity;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.Utils;

/**
 * Takes no input and reports no progress; the result is the server reply, which is null when no
 * response was obtained.
 */
public class ChargingTask extends AsyncTask<Void, Void, JsonResponse> {
    
    private Context context;
    private int functionId;
    private String viewPath;
    private ProgressDialog mProgress;

    public ChargingTask(Context context, int functionId, String viewPath) {
        this.context = context;
        this.functionId = functionId;
        this.viewPath = viewPath;

        // The dialog is attached to CategoriesTabActivity.context rather than the passed context,
        // while its text still comes from the passed context. Making it non-cancelable means only
        // onPostExecute can close it.
        mProgress = new ProgressDialog(CategoriesTabActivity.context);
        mProgress.setMessage(context.getString(R.string.checking_coin));
        mProgress.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        mProgress.show();
    } // end onPreExecute()

    @Override
    protected JsonResponse doInBackground(Void... params) {
        JsonResponse jsonResponse = null;
        String hostDomain = "";
        // The request starts from the defaults for this context; functionId tells the server which
        // function is being charged for.
        JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
        mJsonRequest.setFunctionId(functionId);
        jsonResponse = CustomerAppsJsonImp.Charging(context, hostDomain, mJsonRequest);
        return jsonResponse;
    }

    @Override
    protected void onPostExecute(JsonResponse result) {
        if (result != null) {
            try {

                // The status arrives as a string, so a non-numeric value throws here and is caught
                // below; no branch runs and only the dialog is dismissed.
                int status = Integer.parseInt(result.getStatus());
                String message = result.getResultmsg();
                Log.e("s+m", status + "--" + message);
                // Status 3 disables account updates and shows an alert that leads to
                // AccountChargingCoinActivity, using the server message when it is not blank and a
                // built-in text otherwise.
                if (status == 3) {
                    Global.updateAccountEnable = false;
                    Context contextRoot = CategoriesTabActivity.context;
                    if (!StringUtility.isBlank(message))
                        Utils.showAlertDialog(contextRoot, null, "", message,
                                AccountChargingCoinActivity.class);
                    else
                        Utils.showAlertDialog(contextRoot, null, "",
                                contextRoot.getString(R.string.taikhoankhongdu),
                                AccountChargingCoinActivity.class);

                } else if (status == -1) {
                	// Status -1 also disables account updates but only shows a short toast, again
                	// preferring the server message.
                	Global.updateAccountEnable = false;
                	if(!StringUtility.isBlank(message))
                		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    else {
                    	Toast.makeText(context, context.getString(R.string.hethongtamdung), Toast.LENGTH_SHORT).show();
                    }
                } else {
                	// Every other numeric status, for example 0 or 1, counts as success: the flag
                	// is enabled and viewPath is turned into an intent and started.
                	Global.updateAccountEnable = true;
                    context.startActivity(Utils.getIntentFromUri(viewPath));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null reply is reported as a connection or data error.
            Toast.makeText(context, context.getString(R.string.err_connect_or_data),
                    Toast.LENGTH_SHORT).show();
        }
        mProgress.dismiss();

    }

}
