// Stand-in for the Google Analytics campaign receiver (not the real library): keeps the
// "referrer" extra of the install broadcast for the install-referrer stand-in.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) InstallReferrerClient.setStandInReferrer(referrer);
    }
}
