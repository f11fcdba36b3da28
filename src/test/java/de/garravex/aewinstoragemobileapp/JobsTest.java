/*
 * Drives the app end to end under Robolectric. Each test starts from the launcher screen, clicks
 * through to the screen that does one job, and then checks views, dialogs, toasts, preferences and
 * files in the app folder under the public Downloads directory. The helper follow builds each next
 * activity from the Intent the previous screen started. click and clickDialogButton idle the main
 * looper, so posted work, dialogs and started activities have settled before anything is asserted.
 * setUp grants storage permissions and mounts external storage before every test.
 */
package de.garravex.aewinstoragemobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

/** One test for each job of the app, each driven through the real screens from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Robolectric's application. It is cast to Globals wherever a test reads shared app state such
     * as the demo flag or the current user.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test so file reads and writes succeed; a test that needs a denial
        // revokes the permission itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Mounted is the starting state; okWithoutMountedStorageWritesNothing switches to removed
        // only after its screen is open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void startScreenShowsDateUserAndDemoLabel() throws Exception {
        // Checks that the launcher entry resolves to MainActivity, then starts the screen with
        // that same Intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // parse throws ParseException when the date label doesn't fit the app's time format
        // pattern, which fails the test.
        new SimpleDateFormat(app.getString(R.string.s_timeformat)).parse(text(main, R.id.tv_date1));
        assertEquals(app.getString(R.string.DefaultUser), text(main, R.id.editTextuser));
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_demo).getVisibility());
        assertTrue(((Globals) app).getGBDemoFlag());
    }

    @Test
    public void captureButtonsOpenTheCaptureScreenWithTheirActionAndUser() {
        // buttons and actions are parallel arrays: the n-th button must open a capture screen
        // whose title is the n-th action string.
        int[] buttons = {R.id.bt_menuabgang, R.id.bt_menuzugang, R.id.bt_menuinventur, R.id.bt_menubestellung};
        int[] actions = {R.string.s_abgang_id, R.string.s_zugang_id, R.string.s_inventur_id, R.string.s_bestellung_id};
        MainActivity main = startMain();
        ((EditText) main.findViewById(R.id.editTextuser)).setText("anna");
        for (int n = 0; n < buttons.length; n++) {
            // The same MainActivity is clicked four times; each click's started Intent is consumed
            // by follow before the next click.
            click(main, buttons[n]);
            ActivityErfassung1 capture = follow(main, ActivityErfassung1.class);
            assertEquals(app.getString(actions[n]), capture.getSupportActionBar().getTitle());
        }
        // The name typed on the start screen ends up in Globals as the current user after the
        // capture buttons are used.
        assertEquals("anna", ((Globals) app).getGBUser());
    }

    @Test
    public void okAppendsTheBookingInDemoModeAndClearsTheForm() throws Exception {
        ActivityErfassung1 capture = openCapture(R.id.bt_menuzugang);
        Button ok = capture.findViewById(R.id.bt_ok);
        // OK stays disabled until an article number has been typed.
        assertFalse(ok.isEnabled());
        type(capture, R.id.editTextartnr, "4711");
        assertTrue(ok.isEnabled());
        type(capture, R.id.editTextlagerort, "A3");
        type(capture, R.id.editTextmenge, "2.5");
        type(capture, R.id.editTextfeld1, "note");
        click(capture, R.id.bt_ok);
        // Saving while in demo mode shows the demo notice as a dialog.
        assertEquals(app.getString(R.string.s_DemoHinweis1), dialogMessage());

        ((CheckBox) capture.findViewById(R.id.checkBoxautomenge)).setChecked(true);
        // The second booking changes only the article number, with automatic quantity now checked.
        type(capture, R.id.editTextartnr, "4712");
        click(capture, R.id.bt_ok);

        // The data file separates lines with \r\n and holds a header starting with //Type;User;
        // followed by one line per booking, so two bookings give three lines.
        String[] lines = read(new File(appFolder(), app.getString(R.string.FileName))).split("\r\n");
        assertEquals(3, lines.length);
        assertTrue(lines[0].startsWith("//Type;User;"));
        // The limit -1 keeps trailing empty fields, so a line ending in ';' still splits into all
        // 9 fields.
        String[] f = lines[1].split(";", -1);
        assertEquals(9, f.length);
        assertEquals("Zugang;User1", f[0] + ";" + f[1]);
        // Although 2.5 was typed, the stored quantity is 1. Location A3 and text note are kept,
        // while field 4 and the last field are empty.
        assertEquals("4711;;A3;1;note;", String.join(";", f[3], f[4], f[5], f[6], f[7], f[8]));
        // The location is empty because the form was cleared after the first booking, while the
        // first extra text still holds note.
        assertTrue(lines[2].contains(";4712;;;1;note;"));
        ListView list = capture.findViewById(R.id.Listview1);
        // A list entry joins f[2] with article, location and quantity, for example f[2] +
        // ";4711;A3;1".
        assertEquals(f[2] + ";4711;A3;1", list.getAdapter().getItem(0));
        assertEquals("", text(capture, R.id.editTextartnr));
        assertEquals("", text(capture, R.id.editTextlagerort));
        // After saving, the article and location fields are emptied and quantity resets to 1; the
        // empty article disables OK again.
        assertEquals("1", text(capture, R.id.editTextmenge));
        assertFalse(ok.isEnabled());
    }

    @Test
    public void okWithoutMountedStorageWritesNothing() {
        ActivityErfassung1 capture = openCapture(R.id.bt_menuabgang);
        // Storage is removed only after the capture screen is open, so the mount check is the one
        // made at save time.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        type(capture, R.id.editTextartnr, "4711");
        click(capture, R.id.bt_ok);
        assertEquals("Nothing mounted", ShadowToast.getTextOfLatestToast());
        // Nothing is created at all, not even an empty data file.
        assertFalse(new File(appFolder(), app.getString(R.string.FileName)).exists());
    }

    @Test
    public void searchFindsTheArticleAndArrowsPageThroughTheFile() throws Exception {
        ActivityErfassung1 capture = openCapture(R.id.bt_menuinventur);
        // Before artikel.txt exists, the file flag is unchecked and the paging arrows are hidden.
        assertFalse(((CheckBox) capture.findViewById(R.id.checkBox_artfileexist)).isChecked());
        assertEquals(View.INVISIBLE, capture.findViewById(R.id.imageButton_right).getVisibility());

        // The file flag is set when a capture screen opens, so a new screen is needed after the
        // file is written.
        writeArticles();
        capture = openCapture(R.id.bt_menuinventur);
        assertTrue(((CheckBox) capture.findViewById(R.id.checkBox_artfileexist)).isChecked());
        type(capture, R.id.editTextartnr, "200");
        click(capture, R.id.imageButtonRead);
        assertEquals("Nut;15;B2", text(capture, R.id.textView_LabelArt) + ";" + text(capture, R.id.textView_LabelQty) + ";" + text(capture, R.id.editTextlagerort));

        // The arrows step through the file's lines: right from 200 lands on 300, and two lefts
        // from 300 land on 100.
        click(capture, R.id.imageButton_right);
        assertEquals("300", text(capture, R.id.editTextartnr));
        assertEquals("Washer", text(capture, R.id.textView_LabelArt));
        click(capture, R.id.imageButton_left);
        click(capture, R.id.imageButton_left);
        assertEquals("100", text(capture, R.id.editTextartnr));

        // 20 is a prefix of 200 yet finds nothing, so the search is not a prefix match. The
        // not-found dialog appends the typed number, and the name label is cleared.
        type(capture, R.id.editTextartnr, "20");
        click(capture, R.id.imageButtonRead);
        assertEquals(app.getString(R.string.s_artnichtgefunden) + "20", dialogMessage());
        assertEquals("", text(capture, R.id.textView_LabelArt));
    }

    @Test
    public void barcodeButtonClearsTheFormAndScansWithTheCameraSetting() {
        // Stored before the capture screen opens, so the screen starts with the camera setting on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Cam4Barcode", true).apply();
        ActivityErfassung1 capture = openCapture(R.id.bt_menuabgang);
        type(capture, R.id.editTextlagerort, "A3");
        // With no scanner installed, the click still clears the form and then offers to install a
        // scanner.
        click(capture, R.id.imageButtonbarcode);
        assertEquals("", text(capture, R.id.editTextlagerort));
        assertEquals("Install Barcode Scanner?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Registers an activity that answers the SCAN action in the default category, so the next
        // click starts it instead of showing the install prompt.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        click(capture, R.id.imageButtonbarcode);
        Intent scan = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The SCAN_RESULT extra lands in the article field; the format extra is supplied alongside
        // it, as a scanner returns both.
        Intent result = new Intent().putExtra("SCAN_RESULT", "4006381333931").putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        shadowOf(capture).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("4006381333931", text(capture, R.id.editTextartnr));
    }

    @Test
    public void showDataButtonShowsTheDataFile() {
        MainActivity main = startMain();
        // Before any booking exists, the data screen still opens and shows a dialog whose message
        // names the missing data file.
        click(main, R.id.bt_showdata);
        follow(main, ActivityShowData.class);
        assertTrue(dialogMessage().contains(app.getString(R.string.FileName)));

        ActivityErfassung1 capture = openCapture(R.id.bt_menubestellung);
        type(capture, R.id.editTextartnr, "4711");
        click(capture, R.id.bt_ok);
        // The first MainActivity is reused; its next started Intent is the one produced by this
        // second click.
        click(main, R.id.bt_showdata);
        ActivityShowData data = follow(main, ActivityShowData.class);
        assertEquals(app.getString(R.string.FileName), text(data, R.id.tv_file));
        // The leading \n shows that the booking follows the header line, with \r\n read back as
        // \n.
        assertTrue(text(data, R.id.textView2).contains("\nBestellung;User1;"));
    }

    @Test
    public void articleViewerShowsAndDeletesTheArticleFile() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menumain_zeigeArtDatei);
        ActivityShowArtFile viewer = follow(main, ActivityShowArtFile.class);
        assertEquals(app.getString(R.string.s_dateiexisitiertnicht), dialogMessage());

        // Without the permission the file can't be seen; once the user grants it, the viewer reads it.
        File articles = writeArticles();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Calls the permission callback directly, as the system would once the user grants access;
        // the viewer then reads and shows the file.
        viewer.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The viewer shows the file's text with \r\n turned into \n.
        assertEquals(read(articles).replace("\r\n", "\n"), text(viewer, R.id.textView2));
        // The label reports the API level the test runs at, prefixed with Android SDK.
        assertEquals("Android SDK35", text(viewer, R.id.textView_Sdk));

        click(viewer, R.id.button_showartdata);
        // Delete asks for confirmation first: No keeps the file and shows a toast, while Yes below
        // removes it, confirms in a dialog and empties the text.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.s_LoeschenNein), ShadowToast.getTextOfLatestToast());
        assertTrue(articles.exists());
        click(viewer, R.id.button_showartdata);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(articles.exists());
        assertEquals(app.getString(R.string.s_GeloeschtOk), dialogMessage());
        assertEquals("", text(viewer, R.id.textView2));

        // Home in the action bar finishes the viewer.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());

        // The same viewer can also be reached from the capture screen's menu and from a button in
        // settings.
        ActivityErfassung1 capture = openCapture(R.id.bt_menuabgang);
        shadowOf(capture).clickMenuItem(R.id.menuerfassng_showartfile);
        follow(capture, ActivityShowArtFile.class);
        shadowOf(capture).clickMenuItem(android.R.id.home);
        assertTrue(capture.isFinishing());
        ActivitySettings settings = openSettings();
        click(settings, R.id.button_showartdata);
        follow(settings, ActivityShowArtFile.class);
    }

    @Test
    public void settingsLoadSaveAndDefaultsReachTheOtherScreens() throws Exception {
        // A stored TextF1 is loaded into settings, while unset values such as the second extra
        // text show their defaults.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("TextF1", "Lot").apply();
        ActivitySettings settings = openSettings();
        assertEquals("Lot", text(settings, R.id.editText_textf1));
        assertEquals(app.getString(R.string.s_addontext2), text(settings, R.id.editText_textf2));
        assertTrue(((CheckBox) settings.findViewById(R.id.checkBox_mg2komma)).isChecked());

        // Each default button resets only its own field to the matching string resource.
        click(settings, R.id.imageButton_defaultT1);
        assertEquals(app.getString(R.string.s_addontext1), text(settings, R.id.editText_textf1));
        type(settings, R.id.editText_textfile, "x");
        click(settings, R.id.imageButton_defaultFile);
        assertEquals(app.getString(R.string.FileName), text(settings, R.id.editText_textfile));
        type(settings, R.id.editText_textf2, "x");
        click(settings, R.id.imageButton_defaultT2);
        assertEquals(app.getString(R.string.s_addontext2), text(settings, R.id.editText_textf2));
        type(settings, R.id.editText_settingsuser, "bert");
        type(settings, R.id.editText_textf2, "Batch");
        type(settings, R.id.editText_textfile, "other.txt");
        // Saving stores the user, the second field's label and the data file name, and later
        // screens read them when they are created.
        click(settings, R.id.button_oksave);

        assertEquals("bert", text(startMain(), R.id.editTextuser));
        ActivityErfassung1 capture = openCapture(R.id.bt_menuabgang);
        // The label for the second extra field appears as that field's hint.
        assertEquals("Batch", ((EditText) capture.findViewById(R.id.editTextfeld2)).getHint());
        type(capture, R.id.editTextartnr, "4711");
        click(capture, R.id.bt_ok);
        // The booking is written to the renamed data file, under the saved user.
        assertTrue(read(new File(appFolder(), "other.txt")).contains("Abgang;bert;"));
    }

    @Test
    public void invalidSerialKeepsDemoModeAndClearSerialReturnsToIt() {
        ActivitySettings settings = openSettings();
        click(settings, R.id.button_snr);
        // The serial input is found by type in the dialog's view tree.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("81234567");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A rejected serial leaves the demo checkbox checked and stores nothing under SerialNr.
        assertTrue(((CheckBox) settings.findViewById(R.id.checkBox_demo)).isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("SerialNr"));

        // Disabled by hand so the test can show that clearing the serial enables the button again.
        settings.findViewById(R.id.button_snr).setEnabled(false);
        shadowOf(settings).clickMenuItem(R.id.menusettings_clrserial);
        // Clearing stores an empty string under SerialNr instead of removing the key, and demo
        // mode is on again.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("SerialNr", null));
        assertTrue(settings.findViewById(R.id.button_snr).isEnabled());
        assertTrue(((Globals) app).getGBDemoFlag());
    }

    @Test
    public void createFolderAndDeleteInputData() throws Exception {
        ActivitySettings settings = openSettings();
        // The first call creates the folder and the second reports that it already exists; both
        // messages end with the folder path.
        shadowOf(settings).clickMenuItem(R.id.menusettings_createfolder);
        assertEquals(app.getString(R.string.s_verzeichniswurdeangelegt) + appFolder(), dialogMessage());
        shadowOf(settings).clickMenuItem(R.id.menusettings_createfolder);
        assertEquals(app.getString(R.string.s_verzeichnisexistiert) + appFolder(), dialogMessage());

        // Deletion targets whichever file DataFile names, not the default file name.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DataFile", "other.txt").apply();
        File data = new File(appFolder(), "other.txt");
        Files.write(data.toPath(), "x".getBytes());
        shadowOf(settings).clickMenuItem(R.id.menusettings_deleteinputdata);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.s_LoeschenNein), ShadowToast.getTextOfLatestToast());
        assertTrue(data.exists());
        shadowOf(settings).clickMenuItem(R.id.menusettings_deleteinputdata);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(data.exists());
    }

    @Test
    public void externalAppButtonLaunchesTheSavedPackage() {
        // Any installed package that has a launcher activity can be saved as the external app.
        ComponentName other = new ComponentName("com.example.scanapp", "com.example.scanapp.Start");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, filter);
        ActivitySettings settings = openSettings();
        type(settings, R.id.editText_actionbutton, "com.example.scanapp");
        click(settings, R.id.button_oksave);
        // A freshly opened settings screen shows the saved package name.
        assertEquals("com.example.scanapp", text(openSettings(), R.id.editText_actionbutton));

        MainActivity main = startMain();
        click(main, R.id.bt_ext1);
        // The main screen's external button starts that package's launcher activity.
        assertEquals(other, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void fileViewerShowsThePickedDocument() throws Exception {
        ActivitySettings settings = openSettings();
        // Opening the viewer starts the document picker immediately.
        click(settings, R.id.button_fileviewer);
        ActivityFileViewer viewer = follow(settings, ActivityFileViewer.class);
        Intent pick = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        File doc = File.createTempFile("picked", ".txt");
        // The content mixes \r\n and \n endings, and its umlauts are single ISO-8859-1 bytes; both
        // must come back as the same characters, with \n endings.
        Files.write(doc.toPath(), "Gr\u00f6\u00dfe;1\r\nzwei\n".getBytes(StandardCharsets.ISO_8859_1));
        shadowOf(viewer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // The name label shows the uri's last path segment, which here is the temp file's name.
        assertEquals(doc.getName(), text(viewer, R.id.tv_file));
        assertEquals("Gr\u00f6\u00dfe;1\nzwei\n", text(viewer, R.id.textView2));
    }

    private MainActivity startMain() {
        // Builds a fresh start screen each time, so earlier clicks on other instances don't leak
        // in.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ActivityErfassung1 openCapture(int button) {
        MainActivity main = startMain();
        click(main, button);
        return follow(main, ActivityErfassung1.class);
    }

    private ActivitySettings openSettings() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menumain_settings);
        return follow(main, ActivitySettings.class);
    }

    /** Starts the activity that from has just asked for, as the system would. */
    private <T extends AppCompatActivity> T follow(Activity from, Class<T> type) {
        // Asserts the target class, so navigating to the wrong screen fails here rather than
        // later.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs the create, start and resume steps, so the returned screen is fully laid out.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work posted by the click, so dialogs, toasts and started activities are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already been dismissed.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Handles both the AppCompat and the platform AlertDialog, since getButton exists on each
        // but they share no common type for it.
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, or null if none is found.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                View found = find(group.getChildAt(n), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private File appFolder() {
        // Plain string concatenation: the folder name is appended directly after the Downloads
        // path, with no separator added here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + app.getString(R.string.FolderName));
    }

    private File writeArticles() throws Exception {
        File folder = appFolder();
        // mkdirs returns false when the folder already exists, so isDirectory accepts that case.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File articles = new File(folder, "artikel.txt");
        // Three articles in the form number;name;quantity;location, the last one with an empty
        // location.
        Files.write(articles.toPath(), "100;Bolt;12;A1\r\n200;Nut;15;B2\r\n300;Washer;7;\r\n".getBytes(StandardCharsets.ISO_8859_1));
        return articles;
    }

    private static String read(File file) throws Exception {
        // Decoded as ISO-8859-1, the same charset the test files are written in.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }
}
