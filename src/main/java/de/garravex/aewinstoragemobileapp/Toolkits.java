/*
 * Holds two static helpers: one turns a string into an Integer or null instead of throwing, the
 * other shows a simple alert dialog with an OK button.
 */
package de.garravex.aewinstoragemobileapp;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

class Toolkits {

    public static Integer TryParseInt(String mytext) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so each of those returns null.
            return Integer.parseInt(mytext);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void MessageBox(Context context, String myTitle, String myHeader) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
        // The third parameter is the dialog body, and the second is its title.
        dlgAlert.setMessage(myHeader);
        dlgAlert.setTitle(myTitle);
        // A null listener means OK only dismisses the dialog.
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

}
