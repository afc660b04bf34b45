/*
 * Dismisses the dialog, reports a successful payment through the wrapper's onPaySuccess, then
 * shows a short toast on the wrapper's activity asking the player to quit the game.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class PaySuccessDialogListener implements DialogInterface.OnClickListener {

    final SPlatformWrapper wrapper;

    PaySuccessDialogListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        wrapper.onPaySuccess();
        Toast.makeText(wrapper.getActivity(), "请退出游戏", Toast.LENGTH_SHORT)
                .show();
    }
}
