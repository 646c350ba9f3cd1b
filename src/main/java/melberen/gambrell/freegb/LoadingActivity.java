/*
 * Downloads an image for each row of ItemDatabase in position order and stores it in that row as
 * Base64 PNG text, working on a background thread behind a progress dialog, then calls
 * ScreenNavigator.applyFontMode2. onCreate computes baseUrl and calls startLoading, which owns the
 * worker thread. The worker and the lifecycle methods share progressDialog and the volatile
 * loadingDone flag. A pause hides the dialog, and a resume shows it again only while loading is
 * still running.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadingActivity extends Activity {

    String itemHttp;
    String imageUrl;
    String baseUrl;
    private String packageName;
    Bitmap bitmap;

    int total = 0;

    ItemDatabase dataSource;
    int progress = 0;
    Context context;
    String encodedImage;
    private ProgressDialog progressDialog = null;
    /**
     * Written by the worker thread and read on the main thread in onResume; volatile makes the
     * write visible there.
     */
    private volatile boolean loadingDone;
    int imageType;

    private void startLoading() {


        dataSource = DatabaseFactory.getDatabase(dataSource, context);

        final ProgressDialog dialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(this, R.style.AppCompatAlertDialogStyle));
        progressDialog = dialog;
        DialogFactory.showProgress(dialog, context, "Loading Images..", "Updating Database");
        new Thread() {

            public void run() {

                Cursor c = dataSource.getAllByPosition();
                // The dialog's maximum is getMaxPosition while progress counts cursor rows, so the
                // bar reaches its maximum only when the two agree.
                total = dataSource.getMaxPosition();
                dialog.setMax(total);

                while (c.moveToNext()) {

                    progress = progress + 1;
                    // Cleared for each row, so a row whose download fails stores null, unless the
                    // earlier download for the named site in the same row already set a value.
                    encodedImage = null;
                    dialog.setProgress(progress);
                    itemHttp = null;
                    itemHttp = c.getString(c.getColumnIndexOrThrow("item_http"));

                    // Rows whose item_http is "label" get the literal text "label" instead of an
                    // image and never touch the network.
                    if (itemHttp.equals("label")) {
                        encodedImage = "label";

                        long lippId = Long.parseLong(c.getString(c.getColumnIndexOrThrow("_id")));
                        dataSource.updateItem(lippId, null, null, encodedImage, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null);


                    } else {

                        // When baseUrl is "b", every non-label row is skipped and only the
                        // progress advances.
                        if (!baseUrl.equals("b")) {


                            String iname = (c.getString(c.getColumnIndexOrThrow("item_iname")));
                            String siteName = (c.getString(c.getColumnIndexOrThrow("item_name")));

                            // Rows with exactly this item_name get an extra download of the same
                            // URL first, and the "ppp"/"bart" flag is set to "bf" in the finally
                            // block whether or not that download worked.
                            if ((siteName.equals("Brietbart"))) {

                                HttpURLConnection connection = null;
                                try {

                                    imageUrl = null;
                                    imageUrl = baseUrl + itemHttp;

                                    URL url = new URL(imageUrl);
                                    connection = (HttpURLConnection) url.openConnection();
                                    connection.setDoInput(true);
                                    connection.connect();
                                    InputStream input = connection.getInputStream();
                                    bitmap = BitmapFactory.decodeStream(input);
                                    input.close();

                                } catch (IOException e) {
                                    bitmap = null;
                                } finally {
                                    if (connection != null) {
                                        connection.disconnect();
                                    }
                                }
                                try {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // If the download threw, or decodeStream could not decode the
                                    // data, bitmap is null; compress then throws and the catch
                                    // leaves encodedImage unchanged.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] b = baos.toByteArray();
                                    encodedImage = Base64.encodeToString(b, Base64.DEFAULT);


                                } catch (Throwable e) {
                                    // a failed download leaves no bitmap to encode

                                } finally {
                                    SharedPreferences.Editor beditor = getSharedPreferences("ppp", 0).edit();

                                    beditor.putString("bart", "bf");
                                    beditor.commit();

                                    imageUrl = null;

                                }

                            }
                            // item_iname decides whether to fetch: null is treated as "a" (type
                            // 1), "c" gives type 3, and any other value gives 0, in which case the
                            // row is not updated.
                            imageType = 0;

                            if (iname == null) {
                                iname = "a";
                            }
                            if (iname.equals("a")) {
                                imageType = 1;
                            }

                            if (iname.equals("c")) {
                                imageType = 3;


                            }

                            if (imageType != 0) {
                                imageUrl = null;
                                imageUrl = baseUrl + itemHttp;


                                HttpURLConnection connection = null;
                                try {


                                    URL url = new URL(imageUrl);
                                    connection = (HttpURLConnection) url.openConnection();
                                    connection.setDoInput(true);
                                    connection.connect();
                                    InputStream input = connection.getInputStream();

                                    bitmap = BitmapFactory.decodeStream(input);
                                    input.close();


                                } catch (IOException e) {
                                    bitmap = null;
                                } finally {
                                    if (connection != null) {
                                        connection.disconnect();
                                    }
                                }

                                try {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality argument of 100 has no
                                    // effect; Base64.DEFAULT breaks the output into lines.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] b = baos.toByteArray();

                                    encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

                                } catch (Throwable t) {


                                }

                                // The row is updated by its _id, read as text and parsed to long;
                                // the encoded image goes in the third value argument.
                                long lipId = Long.parseLong(c.getString(c.getColumnIndexOrThrow("_id")));
                                dataSource.updateItem(lipId, null, null, encodedImage, null, null, null, null, null, null, null, null,
                                        null, null, null, null, null, null, null, null, null, null, null);

                            }


                        }
                    }
                }


                // Set before the dialog is dismissed, so a resume arriving at the end of loading
                // does not show the dialog again.
                loadingDone = true;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();

                    } catch (Exception e) {
                    }
                }

                c.close();
                ScreenNavigator.applyFontMode2(context);
            }

        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black);
        context = this;
        packageName = LoadingActivity.class.getPackage().getName();
        // baseUrl must be set before startLoading, because the worker prefixes every item_http
        // with it and compares it with "b".
        baseUrl = GC.ogog(packageName);


        startLoading();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissed here so the dialog is not left attached to a destroyed activity; any exception
        // from dismiss is ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        ActivityTracker.pause(context);
        super.onPause();

        // The dialog is hidden on pause; onResume shows the same dialog again while loadingDone is
        // still false.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(context);

        super.onResume();
        if (progressDialog != null && !loadingDone && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


}
