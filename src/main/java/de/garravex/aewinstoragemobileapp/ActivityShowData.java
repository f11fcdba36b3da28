/*
 * Shows the contents of the data file chosen in the settings. onCreate reads the DataFile
 * preference with the same default as the settings screen. It builds the path from the Downloads
 * directory plus the FolderName resource and loads every line into a text view in one pass.
 */
package de.garravex.aewinstoragemobileapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ActivityShowData extends AppCompatActivity {
    private String _FileName = "";
    private String _ArtFileName="Artikel.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Data Viewer");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The name is shown before reading, so the label is set even when the file cannot be
        // opened.
        _FileName = prefs.getString("DataFile", getString(R.string.FileName));
        TextView mtv_file=(TextView) findViewById(R.id.tv_file);
        mtv_file.setText(_FileName);

        File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString((R.string.FolderName)));
        File file = new File(homeDir, _FileName);
        StringBuilder text = new StringBuilder();

        // A missing file throws FileNotFoundException, which is an IOException, so it ends in the
        // error message and an empty view.
        try {
            FileInputStream fileIn = new FileInputStream(file);
            // Uses the same ISO_8859_1 decoding and line-by-line rebuild as the article viewer.
            InputStreamReader InputRead = new InputStreamReader(fileIn, "ISO_8859_1");
            BufferedReader br = new BufferedReader(InputRead);
            String line;
            while ((line = br.readLine()) != null) {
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
        TextView txtView = (TextView) findViewById(R.id.textView2);
        txtView.setText(text.toString());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including Up, closes the viewer.
        finish();
        return true;
    }
}
