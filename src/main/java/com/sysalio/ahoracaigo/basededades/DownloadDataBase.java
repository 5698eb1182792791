/*
 * Downloads one language's question database as a zip archive on a background thread and replaces
 * the copy on the device, showing a progress dialog that the user cannot dismiss. onPreExecute
 * shows the dialog on the UI thread. doInBackground calls downloadFile for the first host and, if
 * that throws, once more for the second. onPostExecute reads the Boolean result to close the
 * dialog and either finish the language dialog or show a no-internet toast. The progressDialog
 * field is shared by all of these and by onCancelled, which dismisses it and drops the reference.
 */
package com.sysalio.ahoracaigo.basededades;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.menu.MenuActivity;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.java.File;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadDataBase extends AsyncTask<Void, Void, Boolean> {


    private ProgressDialog progressDialog;
    private Activity activity;
    private String dataBaseName;
    private DialogSelectLanguage dialogSelectLanguage;

    /**
     * The dialog is only created here and is shown later in onPreExecute; dialogSelectLanguage may
     * be null, which onPostExecute checks.
     */
    public DownloadDataBase(final Activity acti, final String dataBaseName, final DialogSelectLanguage dialogSelectLanguage) {
        this.activity = acti;
        this.progressDialog = new ProgressDialog(activity);
        this.dataBaseName = dataBaseName;
        this.dialogSelectLanguage = dialogSelectLanguage;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        // Any exception from the first host, from connecting through unzipping, triggers one retry
        // on the second host. The result is false only when both attempts throw, since
        // downloadFile otherwise returns true.
        Boolean resposta;
        try {
            resposta = downloadFile(true);
        } catch (Exception e) {
            Logs.error(e);
            try {
                resposta = downloadFile(false);
            } catch (Exception e1) {
                Logs.error(e1);
                resposta = false;
            }
        }
        return resposta;
    }

    public Boolean downloadFile(boolean isDropBox) throws Exception {

        // The old database file is deleted before anything is fetched, so after a failed download
        // the device has no copy until a later attempt succeeds.
        String DB_PATH = ParamsBDD.getPath(activity);

        File dataBase = new File(DB_PATH, dataBaseName + ParamsBDD.SQLite);
        if (dataBase.exists()) {
            dataBase.delete();
        }

        String URL_PATH;
        if (isDropBox) {
            URL_PATH = "https://dl.dropboxusercontent.com/u/00000000/apps/BDD/1Resposta/";
        } else {
            URL_PATH = "http://files.example/APPS/BDD/1Resposta/";
        }

        // In test mode the archive is taken from a proves/ subfolder of the same host.
        if (MenuActivity.provarBDD) {
            URL_PATH += "proves/";
        }

        // The archive name is dataBaseName plus ZIP, e.g. SOLA_ES.zip; only a 2000 ms connect
        // timeout is set, with no read timeout.
        URL url = new URL(URL_PATH + dataBaseName + ParamsBDD.ZIP);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setDoOutput(false);
        urlConnection.setConnectTimeout(2000);
        urlConnection.connect();

        // The zip is written into the same databases directory, and its parent folders are created
        // first so the FileOutputStream can open on a fresh install.
        File file = new File(DB_PATH, dataBaseName + ParamsBDD.ZIP);
        File file2 = new File(file.getParent());
        file2.mkdirs();
        FileOutputStream fileOutput = new FileOutputStream(file);
        InputStream inputStream = urlConnection.getInputStream();
        int totalSize = urlConnection.getContentLength();
        int downloadedSize = 0;

        byte[] buffer = new byte[1024];
        int bufferLength = 0;
        // This is one hundredth of the length in KiB. For a 5242880-byte file, 5242880/1024/100 =
        // 51, so after 2048 KiB progress is 2048/51 = 40. If getContentLength returns -1 or the
        // file is under 102400 bytes, this is 0, the division throws ArithmeticException, and the
        // empty catch leaves progress at 1.
        int valor1Percert = totalSize / 1024 / 100;

        try {
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                int progress = 1;
                try {
                    progress = (downloadedSize / 1024) / valor1Percert;
                } catch (Exception e) {
                }
                updateProgress(progress, 100);
            }
        } finally {
            fileOutput.close();
            inputStream.close();
        }

        // The archive is passed to the library File's unZip and then removed from the directory.
        file = new File(DB_PATH, dataBaseName + ParamsBDD.ZIP);
        file.unZip();
        file.delete();

        return true;
    }

    /**
     * The max is always 100, so the first argument is a percentage despite its name.
     */
    private void updateProgress(int downloadedSize, int totalSize) {
        progressDialog.setProgress(downloadedSize);
        progressDialog.setMax(totalSize);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPreExecute() {
        // Util.screenOn here is paired with Util.screenOff in onPostExecute.
        Util.screenOn(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (Util.hasJellyBean()) {
            // Passing null hides the current/max numbers and leaves only the bar; the call is
            // guarded by Util.hasJellyBean and the NewApi suppression.
            progressDialog.setProgressNumberFormat(null);
        }
        progressDialog.setTitle(activity.getString(R.string.language_setting));
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, Back included, so together with the outside-touch
        // setting the user cannot close the dialog while the download runs.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        // When the activity is finishing, nothing here runs, screenOff included.
        if (!activity.isFinishing()) {
            if (success) {
                // onCancelled is reused on both outcomes to dismiss the dialog.
                onCancelled();
                if (dialogSelectLanguage != null) {
                    dialogSelectLanguage.finishDialog();
                }
            } else {
                Util.showToast(activity, R.string.need_internet);
                onCancelled();
            }
            Util.screenOff(activity);
        }
    }

    @Override
    protected void onCancelled() {
        // Nulling the field after dismissal makes any later call a no-op.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
