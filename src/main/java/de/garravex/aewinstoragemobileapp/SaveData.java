/*
 * Appends a block of text to a file in a folder under the public Downloads directory, creating
 * folder and file as needed. A new file first gets a semicolon-separated header line. The method
 * returns true on success and false when the folder can't be made or the write fails.
 */
package de.garravex.aewinstoragemobileapp;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

class SaveData {


    public static boolean SaveData2File(String myFolderName, String myFileName, String myData) {

        // The folder name is appended to the path as a plain string, so it needs its own leading
        // separator; "/out" gives ".../Download/out", while "out" gives ".../Downloadout".
        File homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + myFolderName);
        homeDir.mkdirs();

        // mkdirs also returns false when the folder already exists, so success is judged by
        // exists() instead.
        if (!homeDir.exists()) {
            Log.e("ZZZZZZZZZZZZZ", "1 Folder does not exist!");
            return false;
        }
        Log.d("ZZZZZZZZZZZZZ", "2 Folder exists! Ahead!");


        File myFile = new File(homeDir, myFileName);


        // Newness must be checked before createNewFile, because the file exists afterwards.
        boolean flagnewfile = false;
        if (!myFile.exists()) {
            flagnewfile = true;
        }

        FileOutputStream outputStream = null;
        try {
            myFile.createNewFile();

            OutputStreamWriter ofw;
            // Append mode keeps earlier records and adds the new data at the end.
            outputStream = new FileOutputStream(myFile, true);

            // ISO-8859-1 encodes each Latin-1 character as one byte; characters outside it are
            // written as a replacement byte.
            ofw = new OutputStreamWriter(outputStream, StandardCharsets.ISO_8859_1);

            if (flagnewfile) {
                //create head
                String KopfS = "//Type;User;Date;ArtNr;ArtText;StorageLocation;Value;TextF1;TextF2\r\n";
                Log.d("Test", "Kopf anlegen");
                ofw.write(KopfS);
            }

            // The data is written exactly as passed; no line ending is added, so the caller has to
            // supply its own.
            ofw.write(myData);

            // Closing flushes the writer's buffer; without it the buffered text would never reach
            // the file.
            ofw.close();

            return true;

        } catch (Exception e) {

            String x2 = e.getMessage();
            Log.e("Error0149", x2);
            e.printStackTrace();
            // Closing the stream releases the file even when the writer failed.
            if (outputStream != null) try { outputStream.close(); } catch (IOException ignored) { }
            return false;
        }
    }

}
