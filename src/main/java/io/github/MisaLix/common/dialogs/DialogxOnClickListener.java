/*
 * Button callback for Dialogx that receives the clicked view and its dialog.
 */
package io.github.MisaLix.common.dialogs;

import android.app.Dialog;
import android.view.View;

public interface DialogxOnClickListener {
    void onClick(View v, Dialog dialog);
}
