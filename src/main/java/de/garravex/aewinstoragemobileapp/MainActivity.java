/*
 * Shows the main menu: it stamps the current time, keeps a user name field filled from
 * preferences, and works out the demo banner from the stored serial number on every resume. Each
 * button press first copies the typed user into Globals, then either launches an external app,
 * opens the capture screen with an action id put into Globals, or opens the data view. The options
 * menu opens settings or the article file view; any other item closes this screen.
 */
package de.garravex.aewinstoragemobileapp;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity  implements View.OnClickListener  {

    private EditText et_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //find view objects

        Calendar cal = Calendar.getInstance();

        // The time is formatted once at creation with a pattern taken from a string resource, so
        // it is not refreshed while the screen stays open.
        TextView mtv_date1 = (TextView) findViewById(R.id.tv_date1);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(this.getString(R.string.s_timeformat));
        String datum_Zeit = dateFormat1.format(new Date());

        mtv_date1.setText(datum_Zeit);

        // Kept as a field because onResume fills it and onClick reads it.
        et_user = (EditText) findViewById(R.id.editTextuser);

        // All buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.bt_menuabgang).setOnClickListener(this);
        findViewById(R.id.bt_menuzugang).setOnClickListener(this);
        findViewById(R.id.bt_menuinventur).setOnClickListener(this);
        findViewById(R.id.bt_menubestellung).setOnClickListener(this);
        findViewById(R.id.bt_umlagerung).setOnClickListener(this);
        findViewById(R.id.bt_packliste).setOnClickListener(this);
        findViewById(R.id.bt_showdata).setOnClickListener(this);
        findViewById(R.id.bt_ext1).setOnClickListener(this);

        //Permissions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat
                    .requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);

        // Each storage permission is requested only when it is not already granted; both requests
        // use request code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat
                    .requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 0);

        }

    @Override
    public void onResume () {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // This runs on every resume, so a user name changed in settings shows up on return; with
        // no saved value the resource default is used.
        this.et_user.setText(prefs.getString("UserMain",this.getString(R.string.DefaultUser)));

        final Globals g = (Globals) getApplication();

        // With no stored serial, the empty default fails the length check in Check_serialnrOK, so
        // the app runs in demo mode.
        String mysnr = prefs.getString("SerialNr", "");
        PZRoutines pzclass = new PZRoutines();
        g.setGBDemoFlag(!pzclass.Check_serialnrOK(mysnr));

        TextView tv_demo = (TextView) findViewById(R.id.textView_demo);
        // INVISIBLE rather than GONE keeps the banner's space in the layout.
        tv_demo.setVisibility(g.getGBDemoFlag() ? View.VISIBLE : View.INVISIBLE);
        }

    //region Buttons
    @Override
    public void onClick(View v){
        final Globals g = (Globals) getApplication();
        // The typed name goes into Globals before any branch, so the next screen gets the current
        // text even though it was never written to preferences.
        g.setGBUser(this.et_user.getText().toString());
        Intent intent = new Intent();
        String packagename = "";

        switch (v.getId()){
            case R.id.bt_ext1:   //launch external app
                packagename = g.getGBExternalPackage();
                // An empty package name skips the launch entirely.
                if (!TextUtils.isEmpty(packagename)) {
                    try {
                        // getLaunchIntentForPackage returns null when no launchable activity for
                        // that package is found; any exception from the launch is swallowed, so
                        // the button then just does nothing.
                        Intent i = this.getPackageManager().getLaunchIntentForPackage(packagename);
                        startActivity(i);
                    } catch (Exception e) {
                        //do nothing
                    }
                }
                break;
            case R.id.bt_menuabgang:   //abgang
                // The four capture buttons open the same ActivityErfassung1 and differ only in the
                // action id stored in Globals, since their intents carry no extras.
                intent = new Intent(this,ActivityErfassung1.class);
                g.setGBActionText(this.getString(R.string.s_abgang_id));
                startActivity(intent);
                break;
            case R.id.bt_menuzugang:   //zugang
                intent = new Intent(this,ActivityErfassung1.class);
                g.setGBActionText(this.getString(R.string.s_zugang_id));
                startActivity(intent);
                break;
            case R.id.bt_menuinventur:   //inventur
                intent = new Intent(this,ActivityErfassung1.class);
                g.setGBActionText(this.getString(R.string.s_inventur_id));
                startActivity(intent);
                break;
            case R.id.bt_menubestellung:   //bestellung
                intent = new Intent(this,ActivityErfassung1.class);
                g.setGBActionText(this.getString(R.string.s_bestellung_id));
                startActivity(intent);
                break;
            case R.id.bt_umlagerung:   //todo umlagerung
                break;
            case R.id.bt_packliste:   //todo packliste
                break;
            case R.id.bt_showdata:   //Daten-Erzeugung
                // No action id is set here, so Globals keeps whichever one was set last, or null.
                intent = new Intent(this,ActivityShowData.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menumain, menu);
        // The menumain items are added before the superclass call.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Log.d("00000000000", "Super started");

        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.menumain_settings:
                // Only these two items fall through to the startActivity call after the switch.
                intent = new Intent(this, ActivitySettings.class);
                break;
            case R.id.menumain_zeigeArtDatei:
                intent = new Intent(this,ActivityShowArtFile.class);
                break;
            default:
                Log.d("00000000000", "Default");
                // Any other item id ends this activity instead of opening a screen.
                finish();
                return true;
        }

        startActivity(intent);
        return false;
    }

    //endregion

///Choosing a file

    public void performFileSearch() {

        // ACTION_OPEN_DOCUMENT is the intent to choose a file via the system's file browser.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filter to only show results that can be "opened", such as a file (as opposed to a list
        // of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Show all documents available via installed storage providers.
        intent.setType("*/*");

        // Request code 1 tells this file pick apart from other results returned to this activity.
        startActivityForResult(intent, 1);
    }

}
