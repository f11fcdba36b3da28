/*
 * Opens the system document picker the first time the screen is created. When the picker returns a
 * document, it shows the document's last path segment and its whole text, one line per row. The
 * request code ties the returned result to that picker call. If reading fails, the error is logged
 * and shown in a message box, and whatever lines were read before the failure are still displayed.
 */
package de.garravex.aewinstoragemobileapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Lets the user pick a document with the system picker, then shows its name and its text, read as
 * ISO-8859-1.
 */
public class ActivityFileViewer extends AppCompatActivity {
    /**
     * Tags the picker request so that onActivityResult ignores results that belong to any other
     * request.
     */
    private static final int REQUESTCODE_OPEN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("File Viewer");

        // The picker opens once; a recreated screen keeps the document already shown.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, REQUESTCODE_OPEN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a result with no Intent leaves both text
        // views unchanged.
        if (requestCode != REQUESTCODE_OPEN || resultCode != RESULT_OK || data == null) return;
        Uri uri = data.getData();
        TextView mtv_file = (TextView) findViewById(R.id.tv_file);
        mtv_file.setText(uri.getLastPathSegment());
        StringBuilder text = new StringBuilder();

        try {
            // ISO-8859-1 maps every byte to exactly one char, so any file decodes without error.
            // readLine drops the line terminator, whether it is \r\n, \n or \r.
            BufferedReader br = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(uri), StandardCharsets.ISO_8859_1));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                // Every line, including the last, gets a \n, so "a\r\nb" is shown as "a\nb\n".
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            String message = e.getMessage();
            Log.e("Error_FileViewer", message);
            Toolkits.MessageBox(this, getString(R.string.s_permissionerror), message);
        }
        // Runs after the catch as well, so a read that fails partway still shows the lines
        // collected so far.
        TextView txtView = (TextView) findViewById(R.id.textView2);
        txtView.setText(text.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the Up arrow enabled in onCreate, closes the screen.
        finish();
        return true;
    }
}
