/*
 * Runs a task while a ProgressDialog is up and dismisses the dialog afterwards on the handler's
 * thread, even if the task throws. It registers itself as a listener of the LifecycleHost, so the
 * dialog is shown when the host starts, hidden when it stops and dismissed at once when the host
 * is destroyed. The same dismissAction unregisters the listener and closes the dialog on both
 * paths.
 */
package dialog;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.Window;

public class DialogDismissTask extends LifecycleHost.Listener implements Runnable {

    public final ProgressDialog dialog;

    public final LifecycleHost host;

    public final Handler handler;

    public final Runnable task;

    public final Runnable dismissAction = new Runnable() {

        @Override
        public void run() {
            // Unregistering first stops later host callbacks from showing or hiding a dialog that
            // is being dismissed.
            host.listeners.remove(DialogDismissTask.this);
            // Only dismiss while the dialog still has a window.
            Window window = dialog.getWindow();
            if (window != null) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            // Posting moves the dismissal to the handler's thread, which matters when run()
            // executes on a background thread.
            handler.post(dismissAction);
        }
    }

    public DialogDismissTask(final LifecycleHost host,
                             Runnable task, final ProgressDialog dialog, final Handler h) {
        this.host = host;
        this.dialog = dialog;
        this.task = task;
        // The contains check keeps the same task from being registered twice.
        if (!host.listeners.contains(this)) {
            host.listeners.add(this);
        }
        handler = h;
    }

    @Override
    public void onHostDestroyed(LifecycleHost host) {
        dismissAction.run();
        // Drops a dismissal still queued from run(), since the dialog was already handled.
        handler.removeCallbacks(dismissAction);
    }

    @Override
    public void onHostStarted(LifecycleHost host) {
        dialog.show();
    }

    @Override
    public void onHostStopped(LifecycleHost host) {
        dialog.hide();
    }
}
