/*
 * Validates a serial number made of a two-character id starting with 8, a five-digit code and one
 * check digit that must equal the code modulo 9. Characters after the eighth are ignored.
 */
package de.garravex.aewinstoragemobileapp;

import android.util.Log;

class PZRoutines {
    public boolean Check_serialnrOK (String myinput) {
        int len = myinput.length();
        // A null input fails at length() with a NullPointerException instead of returning false.
        if (len < 8) {
            return false;
        }

        String xid;
        String xcode;
        String xpz;

        xid = myinput.substring(0,2);
        xcode = myinput.substring(2,7);
        xpz = myinput.substring(7,8);


        Log.d("CheckSNR2", "id: " + xid);
        Log.d("CheckSNR2", "code: " + xcode);
        Log.d("CheckSNR2", "pz: " + xpz);

        //ids: first digit must be 8
        if (!xid.startsWith("8")) {
            return false;
        }

        Integer parsedCode = Toolkits.TryParseInt(xcode);
        Integer parsedPz = Toolkits.TryParseInt(xpz);
        if (parsedCode == null || parsedPz == null) {
            return false;
        }
        int icode = (int) parsedCode;
        int ipz = (int) parsedPz;
        int ival;
        int mod = 9;
        // For example "80123456": code 12345 % 9 = 6, which matches the check digit 6. Because the
        // remainder is 0 to 8, a check digit of 9 never passes.
        ival = icode % mod;
        boolean ret = false;

        Log.d("CheckSNR3", Integer.toString(ival));
        if (ival == ipz) {
            ret = true;
        }
        Log.d("CheckSNR4", "result is " + Boolean.toString(ret));
        return ret;
    }
}
