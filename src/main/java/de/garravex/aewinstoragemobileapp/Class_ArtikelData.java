/*
 * Looks up one article in a semicolon-separated text file in the app folder under Downloads, and
 * keeps its text, stock and location in fields for the caller. The getters hold that article's
 * values only after GetArtikelData returns true. A false result leaves the fields as they were.
 */
package de.garravex.aewinstoragemobileapp;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class Class_ArtikelData {
    private String arttext;

    public String getArttext() {
        return arttext;
    }

    public void setArttext(String value) {
        this.arttext = value;
    }

    private String artlocation;

    public String getArtlocation() {
        return artlocation;
    }

    public void setArtlocation(String value) {
        this.artlocation = value;
    }

    private String artbestand;

    public String getArtbestand() {
        return artbestand;
    }

    public void setArtbestand(String value) {
        this.artbestand = value;
    }
//
/// Prüft, ob die Datei existiert
//
    public boolean CheckArtExistOk(String myFolder, String myFile){
        // Builds the path as the screens do: the folder text is appended to the Downloads path as
        // a string.
        File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + myFolder);
        File file = new File(homeDir, myFile);

// Dateiexistiert ?
        return file.exists();
    }
//
/// myFile=Data Datei
/// myFolder= Ordnername
/// myArtNr=Artikelnummer
//
    public Boolean GetArtikelData(String myFolder, String myFile, String myArtNr) {

        File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + myFolder);
        File file = new File(homeDir, myFile);

// Dateiexistiert ?
        if (!file.exists()) return false;

        try {
            FileInputStream fileIn = new FileInputStream(file);
            InputStreamReader InputRead = new InputStreamReader(fileIn, "ISO_8859_1");
            Log.e("Current: ", InputRead.getEncoding());
            BufferedReader br = new BufferedReader(InputRead);
            String line;
            String[] row;
            while (true) {
                if ((line = br.readLine()) == null) break;
                // The first field is the article number. It is compared exactly, with no trimming
                // and case-sensitive, and the first matching line wins.
                row = line.split(";");
                String xanr = row[0];
                if (xanr.equals(myArtNr)) {
                    String xatxt = "";
                    try {
                        xatxt = row[1];
                    } catch (Exception e) {
                    }

                    String xbestand = "";
                    try {
                        xbestand = row[2];
                    } catch (Exception e) {
                    }

                    String xloc = "";
                    try {
                        xloc = row[3];
                    } catch (Exception e) {
                    }
                    setArttext(xatxt);
                    setArtbestand(xbestand);
                    setArtlocation(xloc);
                    br.close();
                    Log.e("Art found: ", line);
                    return true;
                }
            }
            br.close();
            Log.e("Not found", myArtNr);
        } catch (IOException e) {
            String message = e.getMessage();
            Log.e("Error_Show050", message);
            e.printStackTrace();
        }
        // Reached when no line matches or reading fails. The fields keep their earlier values.
        return false;

    }
}
