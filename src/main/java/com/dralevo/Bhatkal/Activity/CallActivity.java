/*
 * Places a phone call to the number passed in the intent, then closes itself. onCreate either
 * calls at once when CALL_PHONE is already granted, or asks for that permission. The answer
 * arrives in onRequestPermissionsResult, which calls on a grant and otherwise just finishes. Both
 * paths end in finish, so the screen never stays open.
 */
package com.dralevo.Bhatkal.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Calls the number given in the "call_number" extra, asking for CALL_PHONE first when it has not
 * been granted, then closes.
 */
public class CallActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult; a result carrying any other code closes
     * the screen without calling.
     */
    private static final int REQUEST_CALL = 1;
    String call_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        call_number = getIntent().getStringExtra("call_number");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            makeCall();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as a refusal and only
        // finishes.
        if (requestCode == REQUEST_CALL && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            makeCall();
        } else {
            finish();
        }
    }

    private void makeCall() {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + call_number));
        startActivity(callIntent);
        finish();
    }
}
