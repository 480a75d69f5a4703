/*
 * Click handler that gets a photo for a SecondActivity, choosing by mode between the camera and
 * the gallery. Mode 0 makes sure photo.jpg exists in the activity's cache directory, exposes it
 * through a FileProvider URI and starts an image-capture intent that writes to that URI. Mode 1
 * starts a pick intent for any image type. After a successful launch, both branches clear
 * MyApplication.showAppOpenAds and dismiss the AlertDialog held in the shared AtomicReference.
 * Both branches send any exception to ErrorReportTask with a label naming the button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import com.ixritro.waterfallphotoeditor.MyApplication;
import com.ixritro.waterfallphotoeditor.R;
import com.ixritro.waterfallphotoeditor.SecondActivity;

import app.support.ErrorReportTask;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class PhotoSourceListener implements View.OnClickListener {

    /**
     * Fixed at construction; 0 selects the camera branch and 1 the gallery branch.
     */
    public final int mode;

    public final Object activity;

    public final Object dialogHolder;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                try {
                    StringBuilder sb = new StringBuilder();
                    File cacheDir = ((SecondActivity) activity).getCacheDir();
                    Intrinsics.checkNotNullExpressionValue(cacheDir, "cacheDir");
                    sb.append(cacheDir.getAbsolutePath());
                    sb.append("/photo.jpg");
                    File file = new File(sb.toString());
                    // Creates the file only when it is absent, so a photo.jpg left from an earlier
                    // capture is reused.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // The authority comes from a string resource and must match the provider the
                    // app declares, or getUriForFile throws and the catch reports it.
                    Uri photoURI = FileProvider.getUriForFile((SecondActivity) activity, ((SecondActivity) activity).getString(R.string.file_provider_authorities), file);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    ((SecondActivity) activity).startActivityForResult(intent, ((SecondActivity) activity).cameraRequestCode);
                    // Runs only if the launch did not throw; on failure the flag and the dialog
                    // stay as they were.
                    MyApplication.showAppOpenAds = false;
                    ((AlertDialog) ((AtomicReference) this.dialogHolder).get()).dismiss();
                } catch (Exception e) {
                    String str = "SecondActivity - cameraBtn click";
                    new ErrorReportTask().execute(str, e.getLocalizedMessage());
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    Intent intent2 = new Intent(Intent.ACTION_PICK);
                    intent2.setType("image/*");
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ((SecondActivity) activity).startActivityForResult(intent2, ((SecondActivity) activity).galleryRequestCode);
                    MyApplication.showAppOpenAds = false;
                    ((AlertDialog) ((AtomicReference) this.dialogHolder).get()).dismiss();
                } catch (Exception e2) {
                    String str2 = "SecondActivity - galleryBtn click";
                    new ErrorReportTask().execute(str2, e2.getLocalizedMessage());
                }
                break;
            default:
                // Any mode other than 0 or 1 raises a NullPointerException here, outside both try
                // blocks.
                throw null;
        }
    }

    /**
     * The casts in onClick need a SecondActivity and an AtomicReference holding an AlertDialog.
     * Wrong types fail only on click, inside the try, where they are reported.
     */
    public PhotoSourceListener(int mode, Object activity, Object dialogHolder) {
        this.mode = mode;
        this.activity = activity;
        this.dialogHolder = dialogHolder;
    }
}
