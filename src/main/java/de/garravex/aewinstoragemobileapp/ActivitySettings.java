/*
 * Lets the user edit and save the app's settings, enter or clear a serial number, and run file
 * actions on the app folder. onCreate fills the fields from the default SharedPreferences and from
 * the Globals application object, and doButtonSave writes them back, so the keys on both sides
 * must match. The demo flag in Globals sets the demo checkbox and decides whether the serial
 * button can be used. CheckSerialNoInput and clrserialid change that flag together with the stored
 * SerialNr. When the flag is off, the screen stays open only after the service password has been
 * entered.
 */
package de.garravex.aewinstoragemobileapp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class ActivitySettings extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ActivitySettings.class.getSimpleName();
    /**
     * These edit fields are kept as members because doButtonSave and the default buttons in
     * onClick read or reset them after onCreate has returned.
     */
    private EditText et_user, et_textf1, et_textf2, et_file,et_actionbuttonContent;
    private static final int REQUESTCODE_SELECT = 122;
    private static final int REQUESTCODE_SAVE = 123;
    private static final int REQUESTCODE_LOAD = 125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        // Globals is the Application object, so the demo flag and the external package read here
        // are shared with every other screen for the life of the process.
        Globals globals = (Globals) getApplication();
        CheckBox cbdemo = (CheckBox) findViewById(R.id.checkBox_demo);
        cbdemo.setChecked(globals.getGBDemoFlag());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A registered app (demo flag off) needs no new serial, so the serial button starts
        // disabled. clrserialid enables it again.
        if (!globals.getGBDemoFlag()) {
            Button bt1 = (Button) findViewById(R.id.button_snr);
            bt1.setEnabled(false);
        }
        et_user = (EditText) findViewById(R.id.editText_settingsuser);
        // Each preference falls back to a string resource when its key was never saved, so a first
        // start shows the resource defaults.
        et_user.setText(prefs.getString("UserMain", getString(R.string.DefaultUser)));

        et_textf1 = (EditText) findViewById(R.id.editText_textf1);
        et_textf1.setText(prefs.getString("TextF1", getString(R.string.s_addontext1)));

        et_textf2 = (EditText) findViewById(R.id.editText_textf2);
        et_textf2.setText(prefs.getString("TextF2", getString(R.string.s_addontext2)));

        et_file = (EditText) findViewById(R.id.editText_textfile);
        et_file.setText(prefs.getString("DataFile", getString(R.string.FileName)));

        et_actionbuttonContent = (EditText) findViewById(R.id.editText_actionbutton);
        // This field is filled from getGBExternalPackage and saved with setGBExternalPackage. It
        // goes to Globals only, not to the preferences.
        et_actionbuttonContent.setText(globals.getGBExternalPackage());

        // All buttons go to onClick, which picks the action by view id.
        findViewById(R.id.button_oksave).setOnClickListener(this);

        findViewById(R.id.button_snr).setOnClickListener(this);

        findViewById(R.id.imageButton_defaultT1).setOnClickListener(this);
        findViewById(R.id.imageButton_defaultT2).setOnClickListener(this);
        findViewById(R.id.imageButton_defaultFile).setOnClickListener(this);

        findViewById(R.id.button_showartdata).setOnClickListener(this);
        findViewById(R.id.button_fileviewer).setOnClickListener(this);
        findViewById(R.id.button_test).setOnClickListener(this);

        CheckBox cb_mg2comma = (CheckBox) findViewById(R.id.checkBox_mg2komma);
        // Mg2Comma defaults to true and the other two boxes default to false. doButtonSave writes
        // all three under the same keys.
        cb_mg2comma.setChecked(prefs.getBoolean("Mg2Comma", true));

        CheckBox     cb_artnoinputmode = (CheckBox) findViewById(R.id.checkBox_artnoinputmode);
        cb_artnoinputmode.setChecked(prefs.getBoolean("ArtNoInputModeText", false));
        CheckBox     cb_cam4barcode = (CheckBox) findViewById(R.id.checkBox_cam4barcode);
        cb_cam4barcode.setChecked(prefs.getBoolean("Cam4Barcode", false));

        // The password prompt appears only outside demo mode. In demo mode the screen opens
        // directly.
        if (!cbdemo.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Service Password:");

            // Set up the input
            final EditText input = new EditText(this);
            // Specify the type of input expected; this, for example, sets the input as a password, and will mask the text
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            builder.setView(input);
            // Back and taps outside must not close the dialog and leave the screen open.
            builder.setCancelable(false);

            // Set up the buttons
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String m_Text = input.getText().toString();
                    // A matching entry does nothing here, and the dialog closes as positive
                    // buttons do, so the screen stays open. Any other text, including empty input,
                    // closes the dialog and finishes the activity.
                    if (!(m_Text.equals("SERVICE_PASSWORD_PLACEHOLDER"))) {
                        dialog.cancel();
                        finish();
                    }

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel always leaves the screen, so the settings can't be reached without
                    // the password.
                    dialog.cancel();
                    finish();
                }
            });

            builder.show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.button_oksave:
                doButtonSave();
                break;

            case R.id.button_snr:
                doInputSerialNo();
                break;


            case R.id.button_showartdata:
                i = new Intent(this, ActivityShowArtFile.class);
                startActivity(i);
                break;

            case R.id.button_fileviewer:
                i = new Intent(this, ActivityFileViewer.class);
                startActivity(i);
                break;

            // The three default buttons only reset the edit field. Nothing is stored until the
            // save button runs doButtonSave.
            case R.id.imageButton_defaultT1:
                et_textf1.setText(R.string.s_addontext1);
                break;

            case R.id.imageButton_defaultT2:
                et_textf2.setText(getString(R.string.s_addontext2));
                break;

            case R.id.imageButton_defaultFile:
                et_file.setText(getString(R.string.FileName));
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menusettings, menu);
        return super.onCreateOptionsMenu(menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("00000000000", "Super started");

        // Handle item selection
        switch (item.getItemId()) {
            // The three menu actions break out to the final return false. Only other items reach
            // finish and return true.
            case R.id.menusettings_clrserial:
                clrserialid();
                break;

            case R.id.menusettings_createfolder:
                createhomedirfolder();
                break;

            case R.id.menusettings_deleteinputdata:
                clrinputdata(this);
                break;

            default:
                Log.d("00000000000", "Default");
                // Any other item (e.g. Home/Up) closes the activity.
                finish();
                return true;
        }
        return false;
    }

    /**
     * Writes each edited value back under the keys that onCreate reads. DataFile is also read by
     * the data viewer and by clrinputdata, so a changed file name takes effect there once it is
     * saved. The checkboxes are looked up again because only the edit fields are kept as members.
     */
    private void doButtonSave() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        CheckBox cb_mg2comma     = (CheckBox) findViewById(R.id.checkBox_mg2komma);
        CheckBox cb_artnoinputmode   = (CheckBox) findViewById(R.id.checkBox_artnoinputmode);

        CheckBox cb_cam4barcode  = (CheckBox) findViewById(R.id.checkBox_cam4barcode);

        editor.putString("UserMain", et_user.getText().toString());
        editor.putString("TextF1", et_textf1.getText().toString());
        editor.putString("TextF2", et_textf2.getText().toString());
        editor.putString("DataFile", et_file.getText().toString());

        editor.putBoolean("Mg2Comma", cb_mg2comma.isChecked());
        editor.putBoolean("ArtNoInputModeText", cb_artnoinputmode.isChecked());
        editor.putBoolean("Cam4Barcode", cb_cam4barcode.isChecked());

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // screens opened next already see the new values.
        editor.apply();

        // The external app's package goes to Globals and is not stored in the preferences.
        Globals globals = (Globals) getApplication();
        globals.setGBExternalPackage(et_actionbuttonContent.getText().toString());

    }


    /**
     * Asks for a serial number. OK hands the text to CheckSerialNoInput, and the dialog closes
     * whether or not the serial is accepted.
     */
    private void doInputSerialNo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.s_serialno));

        // Set up the input
        final EditText input = new EditText(this);
        // Plain text input for the serial number
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String m_Text = input.getText().toString();
                Log.d("mtext: ", m_Text);
                CheckSerialNoInput(m_Text);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * Accepts a serial only when PZRoutines.Check_serialnrOK returns true. Input under eight
     * characters returns at once and changes nothing; for example, a seven-character entry has no
     * effect. A valid serial clears the Globals demo flag and stores SerialNr. An invalid serial
     * of eight or more characters only ticks the demo checkbox, and the Globals flag and stored
     * serial stay as they were.
     */
    private void CheckSerialNoInput(String mId) {
        String xsnr = mId;
        Log.d("DoSerial2", xsnr);
        if (xsnr.length() < 8) return;

        PZRoutines pzclass = new PZRoutines();
        boolean mydemo = !pzclass.Check_serialnrOK(xsnr);
        // Globals
        Globals globals = (Globals) getApplication();
        Log.d("process-snr", Boolean.toString(globals.getGBDemoFlag()));

        // The serial button keeps its current state here. onCreate disables it only the next time
        // the screen opens.
        if (!mydemo) {
            Toolkits.MessageBox(this, "Set Serial ID", "Serial ID OK!");
            globals.setGBDemoFlag(false);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("SerialNr", xsnr);
            editor.apply();
        }
        // Runs for both outcomes, so the checkbox shows the result of this check: ticked for a
        // rejected serial, cleared for an accepted one.
        CheckBox cbdemo = (CheckBox) findViewById(R.id.checkBox_demo);
        cbdemo.setChecked(mydemo);
    }

    /**
     * Undoes a registration: it sets the demo flag, ticks the checkbox, stores an empty SerialNr
     * and enables the serial button so a new number can be entered.
     */
    private void clrserialid() {

        ((Globals) getApplication()).setGBDemoFlag(true);
        CheckBox cbdemo = (CheckBox) findViewById(R.id.checkBox_demo);
        cbdemo.setChecked(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SerialNr", "");
        editor.apply();

        Button bt1 = (Button) findViewById(R.id.button_snr);
        bt1.setEnabled(true);
    }

    /**
     * Deletes the data file named by the DataFile preference, with the same key and default as the
     * other screens.
     */
    private void clrinputdata(final Context context) {
        // Uses the framework AlertDialog rather than the androidx one imported above. The file is
        // touched only after the Yes button is pressed.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivitySettings.this);
        builder.setTitle(getString(R.string.EingabedatenLoeschen));
        builder.setMessage(getString(R.string.DeleteFile));
        builder.setPositiveButton(getString(R.string.s_ja), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The folder path is the public Downloads directory with the FolderName resource
                // text appended by string concatenation, not by a path join, so that text supplies
                // any separator. The other screens build the same path the same way.
                File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString((R.string.FolderName)));
                String dataFile = PreferenceManager.getDefaultSharedPreferences(context).getString("DataFile", getString(R.string.FileName));
                File file = new File(homeDir, dataFile);

// Löscht die Eingabedatei
                // The message appears only when a file was deleted.
                if (file.exists() && file.delete()) {
                    Toolkits.MessageBox(context, dataFile, getString(R.string.s_GeloeschtOk));
                }
                Log.i("Code2care ", "Yes button Clicked!");
            }
        });
        builder.setNegativeButton(getString(R.string.s_nein), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining only shows a toast and leaves the file in place.
                Toast.makeText(getApplicationContext(), getString(R.string.s_LoeschenNein), Toast.LENGTH_LONG).show();
                Log.i("Code2care ", "No button Clicked!");
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Creates the app folder in Downloads and reports the result. The permission request does not
     * wait for the user's answer, so mkdirs runs at once and can fail the first time. The menu
     * item can be chosen again after permission is granted.
     */
    private void createhomedirfolder() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck !=  PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
}
        File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString((R.string.FolderName)));
        if (!homeDir.exists()) {
            // mkdirs also creates any missing parent folders, and returns false if the folder
            // could not be made.
            boolean succes = homeDir.mkdirs();
// Succes true
            if (succes) {
                Toolkits.MessageBox(this, "Create HomeDir", getString(R.string.s_verzeichniswurdeangelegt) + homeDir.toString());
            } else {
                Toolkits.MessageBox(this, "Create HomeDir ERROR", "Problem: " + homeDir.toString());
            }
        } else {
            // An existing folder is only reported; it is not checked for being writable.
            Toolkits.MessageBox(this, "HomeDir OK!!!!", getString(R.string.s_verzeichnisexistiert) + homeDir.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Only forwards to the superclass.
        super.onDestroy();
    }


}
