/*
 * Shows the article file from the app folder in Downloads and lets the user delete it. onCreate
 * requests read permission and calls showartikeldata, which reads the file line by line into a
 * text view. onRequestPermissionsResult repeats the read once permission is granted. The delete
 * button asks for confirmation, deletes the file and reloads the view, which then reports the file
 * as missing.
 */
package de.garravex.aewinstoragemobileapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ActivityShowArtFile extends AppCompatActivity {
    /**
     * Fixed article file name, used for the label, the read and the delete.
     */
    private String ArtikelFile = "artikel.txt";
    private TextView tv_filename;
    private TextView tv_sdk, tv_artdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_art_file);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Art Viewer");

        tv_filename = (TextView)findViewById(R.id.tv_file);
        tv_sdk = (TextView)findViewById(R.id.textView_Sdk);
        tv_filename .setText(ArtikelFile);
        tv_artdata = (TextView) findViewById(R.id.textView2);
        // Bound by method reference, so the click handler can stay a private method.
        findViewById(R.id.button_showartdata).setOnClickListener(this::button_showartdata_click);

// Android SDK
        int sdkVersion = Build.VERSION.SDK_INT;
        // SDK_INT is the API level of the running device.
        tv_sdk .setText("Android SDK"+String.valueOf(sdkVersion));
        // The request does not block. showartikeldata runs right away, so on the first start the
        // read can fail; onRequestPermissionsResult reads again once the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);

        showartikeldata();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the request code is ignored. This screen
        // makes one request, for a single permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) showartikeldata();
    }

    private void textView2_click(View v)
    {
        Toolkits.MessageBox(this,"Textview","Clicked!");

    }

    /**
     * Asks before deleting. No shows a toast and keeps the file.
     */
    private void button_showartdata_click(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.s_deleteartfile));
        builder.setMessage(getString(R.string.s_FrageLoeschen));
        builder.setPositiveButton(getString(R.string.s_ja), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString((R.string.FolderName)));
                File file = new File(homeDir, ArtikelFile);
// Löscht Artikel Datei
                if (file.exists() && file.delete()) {
                    // The view is cleared and reloaded only if the file was deleted. The reload then
                    // shows the "file does not exist" message.
                    tv_filename.setText("");
                    showartikeldata();
                    Toolkits.MessageBox(ActivityShowArtFile.this, ArtikelFile, getString(R.string.s_GeloeschtOk));
                }
                Log.i("Code2care ","Yes button Clicked!");
            }
        });
        builder.setNegativeButton(getString(R.string.s_nein), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), getString(R.string.s_LoeschenNein), Toast.LENGTH_LONG).show();
                Log.i("Code2care ","No button Clicked!");
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including Up, closes the viewer.
        finish();
        return true;
    }

    /**
     * Clears the view first, so an early return for a missing file leaves it empty instead of
     * showing old text.
     */
    private void showartikeldata(){
        tv_artdata.setText("");
        File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString((R.string.FolderName)));
        File file = new File(homeDir, ArtikelFile);
        if (!file.exists()){
            Toolkits.MessageBox(this, "Art Data", getString(R.string.s_dateiexisitiertnicht));
            return;
        }
        StringBuilder text = new StringBuilder();

        try {
            FileInputStream fileIn = new FileInputStream(file);
            // Decoded with the ISO_8859_1 charset, so each byte becomes one character and no input
            // is rejected as malformed.
            InputStreamReader InputRead = new InputStreamReader(fileIn, "ISO_8859_1");
            BufferedReader br = new BufferedReader(InputRead);
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips CR, LF or CRLF endings, and each line gets a single LF back, so
                // Windows line endings show as plain line breaks.
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            String message = e.getMessage();
            Log.e("Error_Show050", message);
            Toolkits.MessageBox(this, getString(R.string.s_permissionerror),message);
            e.printStackTrace();
        }
        tv_artdata.setText(text.toString());
    }
}
