/*
 * Closes the clicked dialog and then drops the wrapper's session through clearSession, whatever
 * button index was passed.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final SPlatformWrapper wrapper;

    LogoutDialogListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        wrapper.clearSession();

    }

}
