/*
 * Records entries: a code is typed or scanned into et_artnr, optionally looked up in a
 * semicolon-separated text file under the public Downloads folder, and on OK one semicolon-joined
 * record line is handed to SaveData.SaveData2File and a short summary row is added to the list.
 * onCreate reads the app-wide values from the Application cast to Globals and the default shared
 * preferences, wires every button to onClick, and shows or hides the lookup views depending on
 * Class_ArtikelData.CheckArtExistOk. A lookup runs suchArtItem to find a line index,
 * readArtFromPos to fetch that line, and writeArt2LCD to split it into the fields. _iIndexItem is
 * shared by these three methods, so the left and right buttons step through the file from the last
 * found or shown line.
 */
package de.garravex.aewinstoragemobileapp;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivityErfassung1 extends AppCompatActivity implements View.OnClickListener  {

    private static final int REQUESTCODE_BARCODE = 100;
    private static final int REQUESTCODE_SAVE = 123;
    private static final int REQUESTCODE_LOAD = 125;


    private ListView lv1;
    /**
     * Read from Globals in onCreate; used as the action bar title and as the first field of every
     * saved record.
     */
    private String ActionText="";
    private Button mbt_ok;
    /**
     * Written as the second field of every saved record.
     */
    private String User="";
    /**
     * Backs lv1 with listItems; each successful save appends one row, which lives only in memory.
     */
    ArrayAdapter<String> adapter;
    private String mTextT1;
    private String mTextT2;
    private ImageButton bt_search;
    /**
     * Target file for saved records, from the "DataFile" preference, defaulting to the FileName
     * string resource.
     */
    private String _FileName="" ;
    /**
     * _demoFlag forces the saved quantity to "1", _Mg2Comma turns dots in the quantity into
     * commas, and _Cam4Barcode decides whether the barcode button starts a camera scan.
     */
    private boolean _demoFlag,_Mg2Comma,_Cam4Barcode;
    /**
     * Lookup file name; onCreate checks the same name as a literal, so the two must stay equal.
     */
    private String _ArtFileName = "artikel.txt";
    /**
     * Zero-based line index in the lookup file; suchArtItem sets it to the found line or -1,
     * readArtFromPos resets it to 0 when the requested line does not exist, and the left and right
     * buttons add or subtract 1.
     */
    private int _iIndexItem;

    /**
     * cb_artfileexist stores whether the lookup file check passed, and SuchArtNo returns early
     * while it is unchecked; cb_automenge, when checked, keeps the quantity across ClearValues.
     */
    private CheckBox cb_automenge,cb_artfileexist;
    private ImageButton btselectLeft,btselectRight;
    TextView tv_artikel,tv_bestand,tv_headerarttxt,tv_headerbestand;
    EditText et_textf1,et_textf2, et_artnr,et_location, et_menge;
    private TextView tv_labelT2;
    ArrayList<String> listItems=new ArrayList<String>();
    /**
     * Bound to this activity: initiateScan starts a scan and the result comes back through
     * onActivityResult.
     */
    IntentIntegrator integrator = new IntentIntegrator(this); //for barcode scanner

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erfassung1);
        Globals g = (Globals) getApplication();// global variables
        ActionText = g.getGBActionText();
        User = g.getGBUser();
        _demoFlag = g.getGBDemoFlag();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(ActionText);

        et_textf1 = (EditText) findViewById(R.id.editTextfeld1);
        et_textf2 = (EditText) findViewById(R.id.editTextfeld2);
        tv_labelT2 = (TextView) findViewById(R.id.textView_labelT2);
        et_artnr = (EditText) findViewById(R.id.editTextartnr);
        et_location = (EditText) findViewById(R.id.editTextlagerort);
        et_menge = (EditText) findViewById(R.id.editTextmenge);
        cb_automenge = (CheckBox) findViewById(R.id.checkBoxautomenge);
        cb_artfileexist = (CheckBox) findViewById(R.id.checkBox_artfileexist);
        bt_search = (ImageButton) findViewById(R.id.imageButtonRead);
        mbt_ok = (Button) findViewById(R.id.bt_ok);
        btselectLeft = (ImageButton) findViewById(R.id.imageButton_left);
        btselectRight = (ImageButton) findViewById(R.id.imageButton_right);
        tv_headerarttxt  = (TextView) findViewById(R.id.textView_headerArtTxt);
        tv_artikel  = (TextView) findViewById(R.id.textView_LabelArt);
        tv_headerbestand= (TextView) findViewById(R.id.textView_headerSumme);
        tv_bestand= (TextView) findViewById(R.id.textView_LabelQty);
        lv1 = (ListView) findViewById(R.id.Listview1);
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listItems);
        lv1.setAdapter(adapter);


        // Preference keys read here: TextF1, TextF2, DataFile, Mg2Comma (default true),
        // Cam4Barcode (default false) and ArtNoInputModeText.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mTextT1 =  prefs.getString("TextF1", getString(R.string.s_addontext1));
        et_textf1.setHint(mTextT1);
        mTextT2 =  prefs.getString("TextF2", "");
        et_textf2.setHint(mTextT2);
        _FileName = prefs.getString("DataFile", getString(R.string.FileName));
        _Mg2Comma = prefs.getBoolean("Mg2Comma",true);
        _Cam4Barcode  = prefs.getBoolean("Cam4Barcode",false);

        // With ArtNoInputModeText false the code field takes only digits, dot and minus, so a code
        // such as "12.5-3" can be typed but letters cannot.
        boolean ck1 = prefs.getBoolean("ArtNoInputModeText",false);
        if(ck1) {
            et_artnr.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else {
            et_artnr.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_artnr.setKeyListener(DigitsKeyListener.getInstance("0123456789.-"));
        }
        findViewById(R.id.imageButtonRead).setOnClickListener(this);
        findViewById(R.id.imageButton_clrt1).setOnClickListener(this);
        findViewById(R.id.imageButton_clrt2).setOnClickListener(this);
        findViewById(R.id.imageButtonbarcode).setOnClickListener(this);
        findViewById(R.id.imageButton_clrlo).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        findViewById(R.id.imageButton_left).setOnClickListener(this);
        findViewById(R.id.imageButton_right).setOnClickListener(this);
        // An empty TextF2 hint hides the second text field, its clear button and its label;
        // INVISIBLE keeps their layout space, and the field still contributes an empty last column
        // when saving.
        if(mTextT2.isEmpty())
        {
            et_textf2.setVisibility(View.INVISIBLE);
            ImageButton ibt2 = (ImageButton) findViewById(R.id.imageButton_clrt2);
            ibt2.setVisibility(View.INVISIBLE);
            tv_labelT2.setVisibility(View.INVISIBLE);
        }
        // When the check fails the lookup text views and the step buttons are hidden and
        // cb_artfileexist is unchecked, which turns SuchArtNo into a no-op.
        Class_ArtikelData cls0 = new Class_ArtikelData();
        boolean resultX1 = cls0.CheckArtExistOk(getString(R.string.FolderName),"artikel.txt");
        if (! resultX1)
        {
            tv_headerarttxt.setVisibility(View.INVISIBLE);
            tv_artikel.setVisibility(View.INVISIBLE);
            tv_headerbestand.setVisibility(View.INVISIBLE);
            tv_bestand.setVisibility(View.INVISIBLE);
            btselectLeft.setVisibility(View.INVISIBLE);
            btselectRight.setVisibility(View.INVISIBLE);
            cb_artfileexist.setChecked(false);    // uncheck checkbox
        }
        else
            cb_artfileexist.setChecked(true);    // check checkbox

        // The permission request runs asynchronously with request code 0; onCreate carries on, and
        // a later save that fails shows the permission error message from
        // writeFileExternalStorage.
        if (ContextCompat.checkSelfPermission(ActivityErfassung1.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(ActivityErfassung1.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
        et_artnr.requestFocus();

        // Runs the lookup when focus moves onto the search button, for instance by keyboard
        // navigation, as long as a code has been entered, then moves focus to the quantity.
        bt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && (!et_artnr.getText().toString().isEmpty()))
                {    // no Check if no Artikel.txt !!!
                    SuchArtNo();
                    et_menge.requestFocus();
                }

            }
        });

        // OK starts disabled and the watcher enables it only while et_artnr holds text, so
        // ClearValues, which empties that field, disables it again.
        mbt_ok.setEnabled(false);
        et_artnr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mbt_ok.setEnabled(s != null && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Dispatches on the clicked view id; each clear button empties one field and puts focus back
     * on it.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonRead: {

                if (!et_artnr.getText().toString().isEmpty()) {   // no Check if no Artikel.txt !!!
                    SuchArtNo();
                    et_menge.requestFocus();
                }
                break;
            }
            case R.id.imageButton_clrt1: {
                    et_textf1.setText("");
                    et_textf1.requestFocus();
                break;
            }
            case R.id.imageButton_clrt2: {
                et_textf2.setText("");
                et_textf2.requestFocus();
                break;
            }
            case R.id.imageButton_clrlo: {
                et_location.setText("");
                et_location.requestFocus();
                break;
            }
            // Writes the record first, then clears the entry fields and returns focus to the code
            // field for the next entry.
            case R.id.bt_ok: {
                writeFileExternalStorage(ActionText);
                ClearValues();
                et_artnr.requestFocus();
                break;
            }
            // Fields are cleared before scanning so the scanned code lands in an empty form; with
            // _Cam4Barcode false the button only clears and focuses the code field.
            case R.id.imageButtonbarcode: {
                ClearValues();
                et_artnr.requestFocus();
                if (_Cam4Barcode) integrator.initiateScan();
                break;
            }
            // Stepping below the first line gives readArtFromPos a negative index, which returns
            // "" and resets _iIndexItem to 0: from index 0, left goes to -1, the fields are
            // blanked, and the index is 0 again.
            case R.id.imageButton_left: {

                _iIndexItem = _iIndexItem - 1;
                String strdata = readArtFromPos(_ArtFileName, _iIndexItem);
                writeArt2LCD(strdata);

                break;
            }
            // Stepping past the last line behaves the same way: with three lines at index 2, right
            // asks for index 3, gets "", blanks the fields and resets to 0, so the next right
            // shows the second line.
            case R.id.imageButton_right: {
                _iIndexItem = _iIndexItem + 1;
                String strdata = readArtFromPos(_ArtFileName, _iIndexItem);
                writeArt2LCD(strdata);
                break;
            }

        }
    }

    @Override
    public  boolean  onCreateOptionsMenu(Menu menu) {// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuerfassung, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The show-file item opens ActivityShowArtFile and keeps this activity; every other item,
     * including the up arrow enabled in onCreate, finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d("00000000000", "Super started");
        switch (item.getItemId()) {

            case R.id.menuerfassng_showartfile:
            {
                Intent myIntent = new Intent(this, ActivityShowArtFile.class);
                this.startActivity(myIntent);
                return  false;
            }
            default:
            {
                Log.d("00000000000", "Default");
                finish();
                return true;
            }

        }

    }

    // Call Back method  to get the Message form other Activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that are not from the scanner, so only scan
        // results reach et_artnr; setting the text enables OK through the watcher, but no lookup
        // is run here.
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if(scanResult != null){
            String bcread = scanResult.getContents();
            et_artnr.setText(bcread);
            et_menge.requestFocus();
        }

    }

// -----------------------------------------------------------------------------------------
    private void  SuchArtNo() {
        // look up the entered article number in the article file
        tv_artikel.setText("");
        // The previous text and stock values are cleared first, so nothing stale remains when the
        // code is not found.
        tv_bestand.setText("");
        if (! cb_artfileexist.isChecked()) return;
        if (et_artnr.getText().toString().isEmpty()) return;
        String strsuchArtNr = et_artnr.getText().toString();
        // A miss (-1) shows a message with the searched code appended; a hit is fetched by index
        // and shown.
        int ipos = suchArtItem(_ArtFileName, strsuchArtNr);
        if (ipos >= 0)
        {
            String strdata = readArtFromPos(_ArtFileName, ipos);
            writeArt2LCD(strdata);
        }
        else
            Toolkits.MessageBox(ActivityErfassung1.this, getString(R.string.s_artunbekannt),
                    getString(R.string.s_artnichtgefunden) +  strsuchArtNr);
    }

    /**
     * Reads the lookup file line by line in ISO-8859-1 and compares the part before the first
     * semicolon exactly, with no trimming and case-sensitive. It returns the zero-based index of
     * the first match or -1, and stores the same value in _iIndexItem. For example, with lines
     * "A1;Box" and "B2;Bag", searching "B2" gives 1.
     */
    private int suchArtItem(String strFileName, String myArtNr)
    {
// search in all  to find Artikelnr
        int iPos = -1;
        int iposindex = 0;
        boolean foundflag = false;
        // The FolderName string is appended directly to the Downloads path with no separator
        // added, so the resource value itself has to supply it.
        File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.FolderName));
        File file = new File (homeDir,strFileName);

        try {
            FileInputStream fileIn = new FileInputStream(file);
            InputStreamReader InputRead = new InputStreamReader(fileIn, "ISO_8859_1");
            BufferedReader br = new BufferedReader(InputRead);
            String strLine;
            while (( strLine = br.readLine() ) != null) {
                    String[] row = strLine.split(";");
                    String xanr = row[0];
                if (xanr.equals(myArtNr)) {
                    foundflag = true;
                    break;
                }
                iposindex++;
            }
            br.close();
            if (!foundflag) {
                Log.e("Not found", myArtNr);
                iPos = -1;
            }
            else iPos = iposindex;
            _iIndexItem = iPos;
            return iPos;
        } catch (IOException e)
        {
            String x2 =  e.getMessage();
            Log.e("Error_Show050", x2);
            e.printStackTrace();
           return -1;
        }
    }
// ------------------------------------------------
private String readArtFromPos(String strFileName, int iPos)
{
    // A negative index returns "" without opening the file and resets _iIndexItem to 0.
    if (iPos < 0)
    {
        _iIndexItem = 0;
        return "";
    }
    File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.FolderName));
    File file = new File (homeDir,strFileName);
    try {
            FileInputStream fileIn = new FileInputStream(file);
            InputStreamReader InputRead = new InputStreamReader(fileIn, "ISO_8859_1");
            BufferedReader br = new BufferedReader(InputRead);
            String strLine;
            int ictr = 0;
            // Counts lines from 0 and returns the line whose count equals iPos; on success
            // _iIndexItem is not touched, and a file shorter than iPos+1 lines falls through to
            // the reset below.
            while (( strLine = br.readLine() ) != null) {
                 if (ictr == iPos)
                 {
                     br.close();
                     return strLine;
                 }
                ictr++;
                }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            _iIndexItem = 0;
            return "";
        }
    _iIndexItem = 0;
    return "";
}
// --------------------------------------------------------------------

private void writeArt2LCD(String strData)
{
    // Splits a line into code, text, stock and location; String.split drops trailing empty parts,
    // so "A1;Box;;" yields two elements, and the caught index errors leave stock and location as
    // "". An empty line sets et_artnr to "", which disables OK.
    String[] row = strData.split(";");
    String strartnr = row[0];
    String strarttxt = "";
    try {
        strarttxt = row[1];
    } catch (Exception e) {
    }
    String strbestand = "";
    try {
        strbestand = row[2];
    } catch (Exception e) {
    }
    String strloc = "";
    try {
        strloc = row[3];
    } catch (Exception e) {
    }

    et_artnr.setText(strartnr);
    tv_artikel.setText(strarttxt);
    et_location.setText(strloc);
    tv_bestand.setText(strbestand);
}
// -------------------------------------------------------------------------------------------
    private boolean SuchArtNrFromBuffer(String myArtNr, String Suchbuffer)
    {
        boolean foundflag = false;

        String[] row = Suchbuffer.split(";");
        String xanr = row[0];
        if (xanr.equals(myArtNr)) {
            foundflag = true;
            try {
                tv_artikel.setText(row[1]);
            } catch (Exception e) {
                tv_artikel.setText("");
            }
            try {
                tv_bestand.setText(row[2]);
            } catch (Exception e) {
                tv_bestand.setText("");
            }
            try {
                et_location.setText(row[3]);
            } catch (Exception e) {
                et_location.setText("");
            }
        }
        return foundflag;
    }


    /**
     * Empties the code, location, text and stock; the quantity survives when cb_automenge is
     * checked, so the same amount can be booked repeatedly.
     */
    private void ClearValues()
    {
        et_artnr.setText("");
        et_location.setText("");
        tv_artikel.setText("");
        tv_bestand.setText("");
        if (!cb_automenge.isChecked())
        {
            et_menge.setText("");
        }
    }
// --------
    private boolean writeFileExternalStorage(String myType)
    {
        Log.d("aaaaaaaaa","Start write");
        // With no code, a message is shown and nothing is written.
        if (et_artnr.getText().toString().isEmpty())
        {
            Toolkits.MessageBox(ActivityErfassung1.this,"Error Save Data 01", getString(R.string.s_artnrfehlt));
            return true;
        }
        Log.d("aaaaaaaaa","Cont 1111 write");
        // An empty quantity becomes "1" and is written back into the field, so with cb_automenge
        // checked it carries into the next entry.
        if (et_menge.getText().toString().isEmpty()) et_menge.setText("1");
        String speichermenge = et_menge.getText().toString();

        // With _Mg2Comma, "2.5" is saved as "2,5"; the field itself keeps the dot.
        if (_Mg2Comma) speichermenge = speichermenge.replace(".", ",");

        // In demo mode the saved quantity is always "1", whatever was typed or converted above.
        if (_demoFlag)
        {
            Toolkits.MessageBox(ActivityErfassung1.this, "Demo Version!!!", getString(R.string.s_DemoHinweis1));
            speichermenge = "1";
        }
        // Writing requires the storage state MEDIA_MOUNTED; otherwise a toast is shown and false
        // is returned.
        String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state))
        {
            Toast.makeText(this, "Nothing mounted", Toast.LENGTH_LONG).show();
            return false;
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(getString(R.string.s_timeformat));
        String datum_Zeit= dateFormat1.format(new Date());

        // Nine fields: type, user, time, code, text, location, quantity, text 1, text 2, ending in
        // CRLF. Empty text or location still adds one ";", so type "IN", user "U", time T, code
        // "4711", quantity "3" and nothing else gives "IN;U;T;4711;;;3;;".
        String textToWrite = myType + ";";
        textToWrite += User + ";";
        textToWrite += datum_Zeit + ";";
        textToWrite += et_artnr.getText().toString() + ";";
        textToWrite += tv_artikel.getText().toString().isEmpty() ? ";" : tv_artikel.getText().toString() + ";";
        textToWrite +=  et_location.getText().toString().isEmpty() ? ";" : et_location.getText().toString() + ";";
        textToWrite +=  speichermenge + ";";
        textToWrite +=  et_textf1.getText().toString() + ";";
        textToWrite +=  et_textf2.getText().toString() ;
        textToWrite +=  "\r\n" ;
        // Only the boolean result of SaveData2File is used; false shows the permission error
        // message.
        boolean resultx1 = SaveData.SaveData2File(getString(R.string.FolderName) , _FileName,textToWrite);
        if (resultx1) {
            // The list row is shorter than the file record: time, code, location and quantity
            // only.
            String sWert = datum_Zeit  + ";" + et_artnr.getText().toString() + ";"  +
                    et_location.getText().toString() + ";" + speichermenge   ;
            listItems.add(sWert);
            adapter.notifyDataSetChanged();
            // Scrolls to the newly added last row so the latest entry stays visible.
            lv1.smoothScrollToPosition(lv1.getCount() - 1);
        }
        else {
            Toolkits.MessageBox(ActivityErfassung1.this, "Error Save Data 02", getString(R.string.s_permissionerror1));
            return false;
        }
        return true ;
    }

}
