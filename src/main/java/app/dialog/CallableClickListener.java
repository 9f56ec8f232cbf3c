/*
 * Adapts a Callable to a dialog button listener: each click runs action.call(), discards its
 * result and prints any exception.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.concurrent.Callable;

public final class CallableClickListener implements DialogInterface.OnClickListener {
    public final Callable action;

    public CallableClickListener(Callable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            action.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
