/*
 * Keeps app-wide state on the Application object, so every activity that casts getApplication()
 * reads and writes the same demo flag, number, current user, action text and external package
 * name. No code here saves these values, so they hold only as long as the process runs.
 */
package de.garravex.aewinstoragemobileapp;

import android.app.Application;

public class Globals extends Application {
    //global variables and their functions
    private boolean GBDemoFlag = true;
    public boolean getGBDemoFlag()
    {
        return this.GBDemoFlag;
    }
    public void setGBDemoFlag(boolean afflag)
    {
        this.GBDemoFlag = afflag;
    }
    private int datavalue = 200;

    public int getData() {
        return this.datavalue;
    }
    public void setData(int aData) {
        this.datavalue = aData;
    }

    private String GBUser = "";
    public String getGBUser()
    {
        return this.GBUser;
    }
    public void setGBUser(String aUser)
    {
        this.GBUser = aUser;
    }
    /**
     * Unlike the other strings this starts as null until a menu button sets it.
     */
    private String GBActionText; //eg.: Warenzugang, Bestellerfassung, Inventur,Warenabgang

    public String getGBActionText() {
        return this.GBActionText;
    }

    public void setGBActionText(String GBActionTextNew) {
        this.GBActionText = GBActionTextNew;
    }
    /**
     * While this stays empty, the external-app button in MainActivity does nothing.
     */
    private String GBExternalPackage = "";

    public String getGBExternalPackage() {
        return this.GBExternalPackage;
    }
    public void setGBExternalPackage(String packname) {
        this.GBExternalPackage = packname;
    }
}
